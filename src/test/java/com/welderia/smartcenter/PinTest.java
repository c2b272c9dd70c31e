package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;

import com.welderia.smartcenter.presentation.SetupActivity;
import com.welderia.supertvcommunicator.common.AppConfigs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.tv.StandInTv;

/** An MB230 TV asks for the PIN it shows: an empty field gives the code's message, a wrong PIN is refused, the right one passes. */
public class PinTest extends AppStartJobs {

	@Test
	public void mb230TvAsksForThePinItShows() throws Exception {
		// The TV expects 4321, so 1234 below is wrong.
		StandInTv tv = tv("tv_version=MB230", "verificationKey=4321");
		SetupActivity setup = (SetupActivity) launch();
		AppConfigs.Companion.getInstance().setPinVerificationStatus(true); // remote config: pin_verification_is_active
		toSearch(setup);
		pickTheTv(setup, R.id.button_tv_setup_continue);
		assertEquals(R.id.setup3Fragment, destination(setup));
		// pinTimeout is 300 while the TV shows its PIN and 0 once the PIN is accepted.
		await(() -> tv.pinTimeout == 300);
		click(setup, R.id.next_button);
		// With empty fields, next only shows the toast and does not navigate.
		assertEquals(setup.getString(R.string.fill_the_blanks), ShadowToast.getTextOfLatestToast());
		pin(setup, "1234");
		assertEquals(R.id.setup3Fragment, destination(setup));
		// A wrong PIN clears the fields and stays on setup3Fragment.
		assertEquals("", text(setup, R.id.pin_entry1));
		pin(setup, "4321");
		assertEquals(R.id.setup4Fragment, destination(setup));
		await(() -> tv.pinTimeout == 0);
	}
}
