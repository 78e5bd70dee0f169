/*
 * Abstract builder that adds support fragments under a tag, then commits returning int.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionBuilder {
    public abstract FragmentTransactionBuilder addFragment(Fragment fragment, String tag);
  public abstract int commit();
}
