/*
 * Checks the main screen's two ways out: the start button opens the country choice, and Back
 * starts ExitActivity in a new, cleared task kept out of recents. That activity is finishing as
 * soon as it is set up.
 */
package evvetix.passportIDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startButtonOpensCountryChoiceAndBackClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_id).performClick();
        assertEquals(SelectCountry.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        // Masking with the three flags lets the intent carry further flags without failing the
        // check.
        assertEquals(flags, exit.getFlags() & flags);
        // isFinishing is true right after setup because ExitActivity calls finish() in onCreate.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }
}
