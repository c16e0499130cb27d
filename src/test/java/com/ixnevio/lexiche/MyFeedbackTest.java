/*
 * Tests MyFeedback. Sending without a contact phone gives a toast and nothing reaches
 * Backend.suggestions. With a phone, the text and phone are posted and a thanks dialog follows
 * that clears both fields. The dialog is absent right after the click and appears only once
 * waitFor runs the looper. The second test covers a one-space phone the send rejects, and a
 * request made after Screens.offline.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import backend.Backend;

import com.ixnevio.lexiche.forth.MyFeedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Feedback: a suggestion with a contact phone reaches the backend off the main thread; without one
 * it is refused, and a refused or failed request is not shown as a success.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackTest {

	@Test
	public void suggestionNeedsAPhoneAndReachesTheBackend() throws Exception {
		MyFeedback feedback = Screens.fromMain(R.id.mine_advise, MyFeedback.class);
		Screens.type(feedback, R.id.feedback_et, "多开几家店");
		Screens.click(feedback, R.id.feedback_fasong);
		// The missing-phone check runs on the click itself, so the toast is read without waiting
		// and the backend stays empty.
		assertEquals("请填写您的联系方式！", Screens.toast());
		assertEquals(0, Backend.suggestions().size());

		Screens.type(feedback, R.id.feedback_phone, "13912345678");
		Screens.click(feedback, R.id.feedback_fasong);
		// Right after the click no dialog exists yet; it appears only after the reply is handled
		// on the main looper.
		assertNull(Screens.dialog());
		Screens.waitFor(() -> Screens.dialog() != null);
		assertEquals(1, Backend.suggestions().size());
		assertEquals("13912345678", Backend.suggestions().get(0).get("phone"));
		assertEquals("多开几家店", Backend.suggestions().get(0).get("content"));
		assertEquals("感谢您提出的宝贵建议，我们会努力的！", shadowOf(Screens.dialog()).getMessage());
		Screens.ok();
		assertEquals("", Screens.text(feedback, R.id.feedback_et));
		assertEquals("", Screens.text(feedback, R.id.feedback_phone));
	}

	@Test
	public void aRefusedOrFailedSuggestionIsNotShownAsSent() throws Exception {
		MyFeedback feedback = Screens.fromMain(R.id.mine_advise, MyFeedback.class);
		// A single space passes the client's phone check, but the send fails and is shown only as
		// a toast.
		Screens.type(feedback, R.id.feedback_phone, " ");
		Screens.click(feedback, R.id.feedback_fasong);
		Screens.waitFor(() -> "建议提交失败，请稍后再试！".equals(Screens.toast()));
		// Screens.offline makes each request fail to connect. The network error must give a toast
		// and no success dialog.
		Screens.offline();
		Screens.type(feedback, R.id.feedback_phone, "13912345678");
		Screens.click(feedback, R.id.feedback_fasong);
		Screens.waitFor(() -> "网络异常，请稍后再试！".equals(Screens.toast()));
		assertNull(Screens.dialog());
	}
}
