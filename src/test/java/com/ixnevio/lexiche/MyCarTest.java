/*
 * Drives the car screens under Robolectric with the Screens helpers. MyCar shows a logged-in
 * account's car and licence picture, MycarEdit edits and saves it, and Uploadlicence picks and
 * sends a new licence picture. Each step polls the main looper with Screens.waitFor because
 * replies arrive from background threads. Screens.next then consumes the next started intent, so
 * each click must actually start the expected screen. The second test registers a fresh account
 * through Login and Register and checks how MyCoupons and MyCar answer an account with no car.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import backend.Backend;

import com.ixnevio.lexiche.forth.MyCar;
import com.ixnevio.lexiche.forth.MyCoupons;
import com.ixnevio.lexiche.forth.MycarEdit;
import com.ixnevio.lexiche.forth.Uploadlicence;
import com.ixnevio.lexiche.login.Login;
import com.ixnevio.lexiche.login.Register;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * My car: its info and licence picture, editing it and uploading a new licence picture; a new
 * account is led to add its car, and the coupon screen tells it what it lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarTest {

	/** Whether the latest dialog shows this message. */
	private static boolean says(String message) {
		// Screens.dialog may be null before any dialog exists. The null and isShowing checks let
		// waitFor poll this safely, and String.valueOf turns a null message into text so the
		// comparison never throws.
		AlertDialog dialog = Screens.dialog();
		return dialog != null && dialog.isShowing()
				&& message.equals(String.valueOf(shadowOf(dialog).getMessage()));
	}

	/**
	 * A decoded bitmap in the view is how the test tells that an image load has finished.
	 */
	private static boolean shows(ImageView image) {
		return image.getDrawable() instanceof BitmapDrawable;
	}

	@Test
	public void carInfoIsShownEditedAndItsLicenceUploaded() throws Exception {
		// The stored sappid is what the screens read as the logged-in account. The backend returns
		// car data for 1001.
		Screens.loginAs("1001");
		MyCar car = Screens.fromMain(R.id.mine_car, MyCar.class);
		// Only the plate number is waited for, and the other fields are read at once, so they must
		// be set together with it.
		Screens.waitFor(() -> Screens.text(car, R.id.plate_number).equals("京A12345"));
		assertEquals("LSVAB4BR5DN123456", Screens.text(car, R.id.frame_number));
		assertEquals("512345", Screens.text(car, R.id.engine));
		assertEquals("2014-06-18", Screens.text(car, R.id.savetime));
		assertEquals("点击图片查看大图", Screens.text(car, R.id.xingshizheng_tv));
		ImageView licence = car.findViewById(R.id.xinshizheng_ima);
		Screens.waitFor(() -> shows(licence));
		// Tapping the licence picture opens a dialog whose own image loads separately, so it is
		// waited for too.
		licence.performClick();
		ImageView big = Screens.dialog().findViewById(R.id.dialog_ima);
		Screens.waitFor(() -> shows(big));

		Screens.click(car, R.id.mycar_suport);
		MycarEdit edit = Screens.next(car, MycarEdit.class);
		Screens.waitFor(() -> Screens.text(edit, R.id.edit_plate_number).equals("京A12345"));
		// An empty plate number must be refused with a dialog before anything is saved. Screens.ok
		// closes it so later checks see a new dialog.
		Screens.type(edit, R.id.edit_plate_number, "");
		Screens.click(edit, R.id.mycaredit_suport);
		Screens.waitFor(() -> says("请填写车牌号码！"));
		Screens.ok();

		Screens.click(edit, R.id.xingshizheng_bt);
		Uploadlicence upload = Screens.next(edit, Uploadlicence.class);
		Screens.click(upload, R.id.uploading);
		// The upload screen asks for a picture with ACTION_GET_CONTENT, and the test answers that
		// request itself.
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// ImageIO writes an 8 by 6 JPEG, which is registered as the content behind the Uri. The
		// screen can then open and decode it as a gallery pick.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		shadowOf(upload.getContentResolver()).registerInputStream(picture,
				new ByteArrayInputStream(jpeg.toByteArray()));
		// RESULT_OK with the Uri, sent for the same intent, runs the screen's result handler,
		// which must put the picture into the upload button.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertTrue(shows(upload.findViewById(R.id.uploading)));
		Screens.click(upload, R.id.upload_yes);
		Screens.waitFor(() -> says("请耐心等待审核！"));
		assertEquals("上传成功", shadowOf(Screens.dialog()).getTitle());
		Screens.ok();

		// After the success dialog's OK, the upload screen starts a new MycarEdit, whose licence
		// button now shows a different text from the upload prompt.
		MycarEdit again = Screens.next(upload, MycarEdit.class);
		Screens.waitFor(() -> Screens.text(again, R.id.xingshizheng_bt).equals("对不起！\n照片正在审核当中，请等待！"));
		Screens.type(again, R.id.edit_plate_number, "京B54321");
		Screens.type(again, R.id.edit_frame_number, "LFV123");
		Screens.type(again, R.id.edit_engine, "E777");
		Screens.click(again, R.id.edit_savetime);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero based, so month 2 is March and the field must read
		// 2015-03-09.
		picker.updateDate(2015, 2, 9);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> Screens.text(again, R.id.edit_savetime).equals("2015-03-09"));
		// Saving shows a dialog whose OK starts MyCar again. It must show the edited values and
		// the same licence text.
		Screens.click(again, R.id.mycaredit_suport);
		Screens.waitFor(() -> says("信息保存成功！"));
		Screens.ok();
		MyCar saved = Screens.next(again, MyCar.class);
		Screens.waitFor(() -> Screens.text(saved, R.id.plate_number).equals("京B54321"));
		assertEquals("LFV123", Screens.text(saved, R.id.frame_number));
		assertEquals("E777", Screens.text(saved, R.id.engine));
		assertEquals("2015-03-09", Screens.text(saved, R.id.savetime));
		assertEquals("对不起！\n照片正在审核当中，请等待！", Screens.text(saved, R.id.xingshizheng_tv));
	}

	@Test
	public void aNewAccountIsLedToAddItsCarAndHasNoCoupons() throws Exception {
		// Screens.main resets the backend, so the phone number used below starts out unregistered.
		MainActivity main = Screens.main();
		Screens.click(main, R.id.wode_touxiang);
		Login login = Screens.next(main, Login.class);
		Screens.click(login, R.id.login_register);
		Register register = Screens.next(login, Register.class);
		Screens.type(register, R.id.register_phonenum, "13900000001");
		Screens.click(register, R.id.register_getcode);
		// Backend.codeFor exposes the verification code the backend generated. The test waits
		// until the code request arrives, then types that code back.
		Screens.waitFor(() -> Backend.codeFor("13900000001") != null);
		Screens.type(register, R.id.register_code, Backend.codeFor("13900000001"));
		Screens.type(register, R.id.register_password, "secret");
		Screens.type(register, R.id.register_passwordagain, "secret");
		Screens.click(register, R.id.register_send);
		Screens.waitFor(() -> "注册成功！".equals(Screens.toast()));
		// The login fields are filled on the Login opened earlier; no new Login is opened after
		// registering.
		Screens.type(login, R.id.login_et1, "13900000001");
		Screens.type(login, R.id.login_et2, "secret");
		Screens.click(login, R.id.login_start);
		Screens.waitFor(() -> "登录成功！".equals(Screens.toast()));

		// Without a car, MyCoupons only toasts. Its start is still consumed so that the next
		// Screens.next reads the following intent.
		Screens.click(main, R.id.mine_quan);
		Screens.next(main, MyCoupons.class);
		Screens.waitFor(() -> "请确认您的爱车信息！".equals(Screens.toast()));
		Screens.click(main, R.id.mine_car);
		MyCar car = Screens.next(main, MyCar.class);
		// MyCar asks in a dialog, and its OK starts MycarEdit. The licence button shows the upload
		// prompt since nothing was uploaded.
		Screens.waitFor(() -> says("您还没添加您的爱车信息，请点击确定添加您的爱车信息！"));
		Screens.ok();
		MycarEdit edit = Screens.next(car, MycarEdit.class);
		Screens.waitFor(() -> Screens.text(edit, R.id.xingshizheng_bt).equals("点击上传行驶证"));
		Screens.type(edit, R.id.edit_plate_number, "京C24680");
		Screens.click(edit, R.id.mycaredit_suport);
		Screens.waitFor(() -> says("信息保存成功！"));
		// Once a car is saved, MyCoupons answers with a different toast: the car is known but has
		// no coupons.
		Screens.click(main, R.id.mine_quan);
		Screens.next(main, MyCoupons.class);
		Screens.waitFor(() -> "您绑定的车还没有优惠券,请确认您的爱车信息！".equals(Screens.toast()));
	}
}
