/*
 * Tests photo sharing in MirrorActivity: files are placed in an images folder, one is picked,
 * ImageFragment lists the folder, and sending to the TV is judged by the TV state and the
 * renderer's fetched list. A file that is not a picture must bring up the info dialog and leave
 * the TV with no media. After the activity is recreated, the dialog is rebuilt with the same text.
 * The helpers and fields used (mirror, media, pick, serve, tvIs, renderer, url, PNG) come from
 * MediaJobs.
 */
package com.welderia.smartcenter.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welderia.smartcenter.AppStartJobs;
import com.welderia.smartcenter.R;
import com.welderia.smartcenter.dialogs.InfoDialogFragment;
import com.welderia.smartcenter.presentation.fragments.ImageFragment;

import org.junit.Test;

/** Share a photo: picked from the gallery, served by MediaServerServiceImpl, shown by the TV; one it can't show gives the error dialog. */
public class PhotoShareTest extends MediaJobs {

	@Test
	public void aPickedPhotoIsServedAndShownByTheTv() throws Exception {
		// Three files beside the picked cat.png give the four items counted below; broken.jpg is
		// counted although it is not a picture, so listing does not check content, and DSC01.JPG
		// is listed despite its upper-case extension.
		media("images", "beach.png", PNG, 0);
		media("images", "broken.jpg", "not a picture".getBytes(), 0);
		media("images", "DSC01.JPG", PNG, 0); // a camera's upper-case extension
		click(mirror.getWindow().getDecorView(), R.id.image_share);
		pick(media("images", "cat.png", PNG, 0));
		// The image screen is the fragment placed in mediaLayout once the pick is made.
		ImageFragment image = (ImageFragment) mirror.getSupportFragmentManager().findFragmentById(R.id.mediaLayout);
		serve();
		await(() -> image.getGalleryMediaItems().size() == 4); // the photos of the picked one's folder
		View view = image.requireView();
		assertEquals("cat.png", ((TextView) view.findViewById(R.id.image_name)).getText().toString());

		click(view, R.id.load_video_to_tv);
		await(() -> tvIs("PLAYING") && view.findViewById(R.id.load_video_to_phone).getVisibility() == View.VISIBLE);
		// The assertion message prints the whole fetched list when the expected entry for cat.png
		// is missing.
		assertTrue(renderer.fetched.toString(), renderer.fetched.contains(url("cat.png") + " 8"));

		Gallery gallery = view.findViewById(R.id.gallery);
		// The broken file's position is found by title, so the test does not depend on the
		// gallery's order.
		int broken = image.getGalleryMediaItems().stream().map(m -> m.getTitle()).toList().indexOf("broken.jpg");
		gallery.performItemClick(null, broken, broken);
		click(view, R.id.load_video_to_tv);
		// The dialog is a child of the image fragment, found by the tag the dialog class exposes.
		await(() -> image.getChildFragmentManager().findFragmentByTag(InfoDialogFragment.getFRAGMENT_NAME()) != null);
		DialogFragment dialog = (DialogFragment) image.getChildFragmentManager().findFragmentByTag(InfoDialogFragment.getFRAGMENT_NAME());
		assertEquals(mirror.getString(R.string.dlna_image_not_setted), ((TextView) dialog.requireView().findViewById(R.id.dialogText)).getText().toString());
		// After the failed image the TV is left with no media, not with the photo shown before.
		assertTrue(tvIs("NO_MEDIA_PRESENT"));

		MirrorActivity turned = (MirrorActivity) AppStartJobs.turn(mirror); // the dialog is made again, with what it told
		// Fragments are found again through the recreated activity, because recreation replaces
		// the old instances.
		ImageFragment turnedImage = (ImageFragment) turned.getSupportFragmentManager().findFragmentById(R.id.mediaLayout);
		DialogFragment turnedDialog = (DialogFragment) turnedImage.getChildFragmentManager().findFragmentByTag(InfoDialogFragment.getFRAGMENT_NAME());
		assertEquals(mirror.getString(R.string.dlna_image_not_setted), ((TextView) turnedDialog.requireView().findViewById(R.id.dialogText)).getText().toString());
	}
}
