/*
 * Checks Qiandao. With no stored account it only toasts a login prompt. For account 1001 it shows
 * 3 days and 30 points, and a check-in adds a day and 10 points. The points shop button answers
 * with a notice dialog.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ixnevio.lexiche.qiandao.Qiandao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Check-in: asks to log in first; shows the days and points, checks in, and adds the points. */
@RunWith(RobolectricTestRunner.class)
public class QiandaoTest {

	@Test
	public void checkInNeedsALoginAndAddsPoints() throws Exception {
		MainActivity main = Screens.main();
		Screens.click(main, R.id.img_qiandao);
		// The first instance is opened only for its login toast; after loginAs the entry is tapped
		// again for a new one.
		Screens.next(main, Qiandao.class);
		Screens.waitFor(() -> "您还没登录，请先登录！".equals(Screens.toast()));

		Screens.loginAs("1001");
		Screens.click(main, R.id.img_qiandao);
		Qiandao qiandao = Screens.next(main, Qiandao.class);
		Screens.waitFor(() -> Screens.text(qiandao, R.id.tv_tianshu).equals("3"));
		assertEquals("我的积分：30", Screens.text(qiandao, R.id.qiandao_wodejifen));
		Screens.click(qiandao, R.id.qiandao_button);
		Screens.waitFor(() -> "签到成功！".equals(Screens.toast()));
		// The values are read back after the reply: 30 plus 10 gives 40 points, and the days go
		// from 3 to 4.
		Screens.waitFor(() -> Screens.text(qiandao, R.id.qiandao_wodejifen).equals("我的积分：40"));
		assertEquals("4", Screens.text(qiandao, R.id.tv_tianshu));

		Screens.click(qiandao, R.id.jifen_shop);
		assertEquals("积分商城即将上线，敬请期待！", shadowOf(Screens.dialog()).getMessage());
	}
}
