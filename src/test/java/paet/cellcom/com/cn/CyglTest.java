/*
 * Drives the practitioner-management forms, the tip-off screen and the alarm screens end to end.
 * Each test fills in a form, submits it, waits for the toast or dialog, and then reads the record
 * that reached a ReplacementServer table. Before each test, device registers a Gallery provider
 * under MediaStore's authority and sets a GPS fix, so that picture results and location readouts
 * can be checked. photo takes a picture by tapping the screen's picture button, choosing camera or
 * gallery in the popup, and answering each request for a result with OK through answer. A record
 * is found by counting its table before the submit and letting stored wait until the table grows.
 * Some tests swap handlers in ReplacementServer.OPS and restore them in finally blocks, so a
 * failed assertion leaves no replaced handler behind.
 */
package paet.cellcom.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.cygl.CyglActivity;
import paet.cellcom.com.cn.activity.yjbj.YjbjActivity;
import paet.cellcom.com.cn.activity.yjbj.YjbjNewActivity;
import paet.cellcom.com.cn.activity.yjbj.ZzycActivity;
import paet.cellcom.com.cn.bean.ChildSpinnerBean;
import paet.server.ReplacementServer;

/** Practitioner management (从业管理) and the emergency alarm (应急报警), against the replacement server. */
public class CyglTest extends AppTest {
	/** A shot of the camera, and an older picture that the gallery offers. */
	static final byte[] PHOTO = picture(6), PICKED = picture(7);

	/**
	 * Encodes a black square, size pixels on each side, as PNG; the two sizes differ (6 and 7) so
	 * a test can tell which picture arrived, for example by a bitmap width of 7.
	 */
	static byte[] picture(int size) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** The device's picture store (MediaStore images): each row inserted is a new empty file; a row's Uri names that row. */
	public static class Gallery extends ContentProvider {
		/**
		 * Index i backs the row with id i + 1; entries are only added, except when a test clears
		 * the list.
		 */
		final List<File> files = new ArrayList<File>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data" });
			// Rows go out newest first. The equality test comes first, so parseId never runs on
			// the collection Uri, which carries no id; for an item Uri ending in /3, only i == 3
			// matches, giving file index 2.
			for (int i = files.size(); i > 0; i--) {
				if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || ContentUris.parseId(uri) == i) {
					c.addRow(new Object[] { i, files.get(i - 1).getPath() });
				}
			}
			return c;
		}

		public Uri insert(Uri uri, ContentValues values) {
			try {
				// Each insert makes a new empty temp file, so whoever writes to the returned Uri
				// fills its own file.
				files.add(File.createTempFile("shot", ".jpg"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			// The id is the new list size: the first insert returns id 1, the second id 2.
			return ContentUris.withAppendedId(uri, files.size());
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Id 1 opens files[0]; after a test clears files, get throws for any id, which is how
			// a lost row is produced.
			return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
		}

		/** No type: a reader opens the row as a stream. */
		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The device: a picture store and a position fix near 梅州 city centre. */
	@Before
	public void device() {
		// Registering under MediaStore.AUTHORITY routes the app's content-resolver calls for
		// images to this Gallery.
		Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
		// Location permissions are granted up front so the screens may read the last known fix.
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(24.2886);
		fix.setLongitude(116.1225);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Clears the static lastTime before each test so an alarm sent by an earlier test does not
		// count against this one.
		ReflectionHelpers.setStaticField(YjbjNewActivity.class, "lastTime", 0L);
	}

	/** The 从业管理 screen that a button opens, reached from the home tile. */
	static <T extends Activity> T cygl(int button) {
		// Each call launches the app anew and goes from the home tile through CyglActivity to the
		// screen the button opens.
		MainActivity home = home();
		touch(home.findViewById(R.id.index_cygl_img));
		CyglActivity cygl = next(home);
		tap(cygl, button);
		return next(cygl);
	}

	static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// A selection reaches its listener through a posted message; 500 ms of looper time lets it
		// run and lets a dependent spinner, such as the station list, refill.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Answers the activity's last request for a result (camera, gallery, crop) with OK, after writing the picture, if any, into its EXTRA_OUTPUT. */
	static void answer(Activity a, byte[] picture) {
		// Takes the request off the queue, so a second call answers the next request, such as the
		// crop after the camera.
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull("no camera or gallery asked for", asked);
		if (picture != null) {
			// Writes through the content resolver to the Uri the app put in EXTRA_OUTPUT; for a
			// MediaStore image Uri, that is one of Gallery's temp files.
			try (OutputStream out = app().getContentResolver().openOutputStream(asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
				out.write(picture);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// The result carries an empty Intent, so the app has to read the picture from the Uri it
		// chose and not from the returned data.
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A picture through the screen's photo popup: taken with the camera and cropped, or picked from the gallery, which crops it. */
	static void photo(Activity a, int button, boolean camera) {
		tap(a, button);
		// The popup's buttons live in their own window, so they are found through window and not
		// through the activity.
		window(camera ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
		answer(a, camera ? PHOTO : PICKED);
		// A camera shot is followed by a crop request, which is answered without writing; a
		// gallery pick and its crop are one request.
		if (camera) {
			answer(a, null);
		}
	}

	/** The newest record of a server table once the app has sent it. */
	static JsonObject stored(String table, int before) {
		// before is the table size read just before the submit, so any growth past it is this
		// submission; the newest record is the last element.
		waitFor(() -> ReplacementServer.table(table).size() > before);
		JsonArray t = ReplacementServer.table(table);
		return t.get(t.size() - 1).getAsJsonObject();
	}

	static String str(JsonObject o, String field) {
		return ReplacementServer.str(o, field);
	}

	static AlertDialog dialogShowing(String message) {
		// Matches a substring of the latest alert's message, so a receipt dialog is found by its
		// fixed prefix whatever number follows it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(message));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void confirm(AlertDialog dialog) {
		// Runs what the click posts, such as a toast or the screen finishing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void venueRegistrationSendsTheChosenDistrictAndStation() {
		Activity a = cygl(R.id.hycsxxcjbtn);
		// Choosing district position 1 refills the station spinner with 47 entries, and that
		// position is sent as SSX 02, one more than the position, zero-padded.
		select(a, R.id.sssqsq, 1);
		Spinner station = a.findViewById(R.id.sspcssq);
		assertEquals(47, station.getAdapter().getCount());
		select(a, R.id.sspcssq, 2);
		String stationId = ((ChildSpinnerBean) station.getSelectedItem()).getId();
		type(a, R.id.dwmcet, "兴宁市宁江宾馆");
		type(a, R.id.xxdzet, "兴宁市兴城镇宁新大道8号");
		type(a, R.id.lxdhet, "0753-3321234");
		tap(a, R.id.subbtn);
		// A landline number fails this field's phone check, so the first submit stops at a toast
		// and sends nothing.
		waitForToast("联系电话格式错误");
		type(a, R.id.lxdhet, "13502239876");
		type(a, R.id.fddbrxmet, "罗国平");
		type(a, R.id.fddbrzjhet, "441481197611052214");
		type(a, R.id.fddbrsjhmet, "13502239876");
		type(a, R.id.dwfzrxmet, "曾丽");
		type(a, R.id.dwfzrzjhet, "441481198507123325");
		type(a, R.id.dwfzrsjhet, "13719088765");
		// Counted after the refused submit and before the valid one, so stored waits for exactly
		// this record.
		int before = ReplacementServer.table("venues").size();
		tap(a, R.id.subbtn);
		waitForToast("采集成功");
		JsonObject v = stored("venues", before);
		assertEquals("02", str(v, "SSX"));
		assertEquals(stationId, str(v, "XQPCS"));
		assertTrue(stationId.startsWith("441481"));
		// DWFZRZJZL is never entered on the form, yet it is sent as 01.
		assertEquals("01", str(v, "DWFZRZJZL"));
		// The screen closes itself after a successful collection.
		assertTrue(a.isFinishing());
	}

	@Test
	public void eachDistrictListsOnlyItsOwnStations() {
		Activity a = cygl(R.id.zzrxxsbbtn);
		Spinner district = a.findViewById(R.id.sssqsq), station = a.findViewById(R.id.sspcssq);
		// codes[d] is the id prefix every station of district position d must carry, listed in the
		// spinner's order.
		String[] codes = { "441402", "441481", "441421", "441422", "441423", "441424", "441426", "441427" };
		int total = 0;
		// Going from last to first makes each selection differ from the one before it, ending with
		// position 0; re-selecting the current position would fire no selection event.
		for (int d = codes.length - 1; d >= 0; d--) {
			select(a, R.id.sssqsq, d);
			for (int i = 0; i < station.getAdapter().getCount(); i++) {
				assertTrue(district.getSelectedItem() + " lists " + ((ChildSpinnerBean) station.getAdapter().getItem(i)).getName(),
						((ChildSpinnerBean) station.getAdapter().getItem(i)).getId().startsWith(codes[d]));
			}
			total += station.getAdapter().getCount();
		}
		// The station counts of all eight districts must add up to 203.
		assertEquals(203, total);
	}

	@Test
	public void tenantDeclarationTakesDatesAndIdPhoto() {
		Activity a = cygl(R.id.zzrxxsbbtn);
		type(a, R.id.roomnoet, "MJ-0508");
		type(a, R.id.xxdzet, "梅州市梅江区梅水路12号508房");
		type(a, R.id.wzxmet, "黄伟明");
		type(a, R.id.lxdhet, "0753-2234567");
		type(a, R.id.zzrxmet, "刘晓东");
		type(a, R.id.zzrxmsfzhet, "441421199203150019");
		type(a, R.id.zzrxgzdwet, "梅州市人民医院");
		type(a, R.id.zzrxlxdhet, "13719081234");
		tap(a, R.id.subbtn);
		// Without a start date, the submit stops at this toast.
		waitForToast("起租日期不能为空");
		// Each row holds the field's id, then year, month and day; DatePicker.updateDate counts
		// months from 0, so 11 shows in the field as month 12.
		int[][] dates = { { R.id.zzrqzrqet, 2014, 11, 1 }, { R.id.zzrtzrqet, 2015, 10, 30 } };
		for (int[] date : dates) {
			tap(a, date[0]);
			((DatePicker) window(R.id.timePicker1)).updateDate(date[1], date[2], date[3]);
			// The picker and its confirm button sit in a popup window, so they are reached through
			// window.
			window(R.id.btn_datetime_sure).performClick();
		}
		assertEquals("2014-12-01", text(a, R.id.zzrqzrqet));
		photo(a, R.id.zzrsfzzptv, false);
		// After the gallery pick the field shows the picture's file name, which ends in .jpg like
		// Gallery's temp files.
		assertTrue(text(a, R.id.zzrsfzzptv).endsWith(".jpg"));
		int before = ReplacementServer.table("tenancies").size();
		tap(a, R.id.subbtn);
		waitForToast("申报成功");
		JsonObject t = stored("tenancies", before);
		// No one logged in, so the record carries the guest user name.
		assertEquals("游客", str(t, "username"));
		// No district was chosen, so the default first position is sent as 01.
		assertEquals("01", str(t, "SSQ"));
		assertEquals("2014-12-01", str(t, "QZRQ"));
		assertEquals("2015-11-30", str(t, "TZRQ"));
	}

	@Test
	public void newEmployeeIsStoredWithPhoto() {
		Activity a = cygl(R.id.xzcyrybtn);
		// Positions 1, 3 and 2 of the sex, ethnicity and education spinners are sent as their
		// labels, not as codes.
		select(a, R.id.xbsq, 1);
		select(a, R.id.mzsq, 3);
		select(a, R.id.whcdsq, 2);
		type(a, R.id.gzdwet, "梅江区金山宾馆");
		type(a, R.id.dwdzet, "梅州市梅江区江北金山路18号");
		type(a, R.id.xmet, "马晓燕");
		// A 14-digit ID fails the ID check; the 18-digit one entered later passes.
		type(a, R.id.zjhmet, "44140219900101");
		type(a, R.id.lxdhet, "13650071234");
		type(a, R.id.hjdzet, "梅县区程江镇");
		tap(a, R.id.subbtn);
		waitForToast("身份证号码格式错误");
		type(a, R.id.zjhmet, "441402199001012328");
		tap(a, R.id.subbtn);
		waitForToast("请选择一张照片");
		// A camera shot followed by a gallery pick must store the 7-pixel PICKED bytes, so the
		// last picture wins.
		photo(a, R.id.zptv, true);
		photo(a, R.id.zptv, false);
		int before = ReplacementServer.table("employees").size();
		tap(a, R.id.subbtn);
		waitForToast("新增成功");
		JsonObject e = stored("employees", before);
		assertEquals("女", str(e, "XB"));
		assertEquals("回族", str(e, "MZ"));
		assertEquals("大学生", str(e, "WHCD"));
		assertEquals(Base64.getEncoder().encodeToString(PICKED), str(e, "file"));
	}

	@Test
	public void tipOffCarriesTypePositionAndPictureThenPromisesPoints() {
		Activity a = cygl(R.id.wyblbtn);
		// The button shows the fix's latitude once the screen has read the location.
		waitFor(() -> text(a, R.id.location_btn).startsWith("24.2886"));
		tap(a, R.id.jszwz_bj_btn);
		waitForToast("请选择报料类型！");
		tap(a, R.id.yjbj_ajxs_rb);
		tap(a, R.id.yjbj_hld_rb);
		// The two type buttons leave radiogroup3 with nothing checked; a submit can pass only
		// after yjbj_jj_rb is tapped.
		assertEquals(-1, ((android.widget.RadioGroup) a.findViewById(R.id.radiogroup3)).getCheckedRadioButtonId());
		tap(a, R.id.yjbj_jj_rb);
		type(a, R.id.bjr_et, "王先生");
		// Ten digits fail the mobile-number check.
		type(a, R.id.bjr_phone_et, "1362245112");
		type(a, R.id.describe_et, "梅正路口红绿灯坏了");
		tap(a, R.id.jszwz_bj_btn);
		waitForToast("报料人手机号格式错误");
		type(a, R.id.bjr_phone_et, "13622451122");
		photo(a, R.id.addpic_ib, false);
		// A width of 7 shows the button now displays PICKED, not PHOTO, which is 6 pixels wide.
		assertEquals(7, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.addpic_ib)).getDrawable()).getBitmap().getWidth());
		int before = ReplacementServer.table("reports").size();
		tap(a, R.id.jszwz_bj_btn);
		waitForToast("报料成功！");
		// The points notice follows the success toast, and confirming it closes the screen.
		confirm(dialogShowing("提交信息并通过审核将获得相应积分"));
		assertTrue(a.isFinishing());
		JsonObject r = stored("reports", before);
		assertEquals("02", str(r, "type"));
		assertEquals("王先生", str(r, "author"));
		assertEquals("游客", str(r, "username"));
		// The latitude sent is the device fix set up in device.
		assertTrue(str(r, "latitude").startsWith("24.2886"));
		assertEquals(Base64.getEncoder().encodeToString(PICKED), str(r, "pic"));
	}

	/** The alarm screen from the home tile, with a position, filled in and sent. */
	static YjbjNewActivity alarm(MainActivity home) {
		touch(home.findViewById(R.id.index_yjbj_img));
		YjbjNewActivity a = next(home);
		// Typing waits for the location readout, so the coordinates sent are those of the fix.
		waitFor(() -> text(a, R.id.locationbtn).startsWith("24.2886"));
		type(a, R.id.paet_yjbj_smsbj_et, "新中路口有人持刀打架");
		type(a, R.id.paet_yjbj_name_et, "张三");
		type(a, R.id.paet_yjbj_phone_et, "13800138000");
		// The send is asynchronous; callers wait for the receipt dialog or the toast themselves.
		tap(a, R.id.paet_yjbj_ok_btn);
		return a;
	}

	@Test
	public void alarmShowsItsNumberRefusesASecondWithin30sAndDials110() {
		MainActivity home = home();
		int before = ReplacementServer.table("alarms").size();
		YjbjNewActivity a = alarm(home);
		// The message begins with a fixed prefix and ends with the alarm id the server stored.
		AlertDialog receipt = dialogShowing("报警回执号(请截图保存)：");
		JsonObject stored = stored("alarms", before);
		assertTrue(String.valueOf(shadowOf(receipt).getMessage()).endsWith(str(stored, "alarmid")));
		assertTrue(str(stored, "alarmid").matches("441400\\d{10}\\d{5}8880"));
		assertEquals("110", str(stored, "type"));
		// The record's longitude field is spelled lontitude, and its value comes from the fix.
		assertTrue(str(stored, "lontitude").startsWith("116.1225"));
		// ll26 starts an ACTION_DIAL intent for 110, which only opens the dialer.
		tap(a, R.id.ll26);
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:110", dial.getDataString());
		// Confirming the receipt shows the success toast and closes the screen; the next test
		// shows this is also when the 30-second throttle starts.
		confirm(receipt);
		waitForToast("报警成功！");
		assertTrue(a.isFinishing());

		// A second alarm right after a confirmed one is refused by the app, so the table still
		// holds only the first.
		alarm(home);
		waitForToast("报警信息提交过于频繁！");
		assertEquals(before + 1, ReplacementServer.table("alarms").size());
	}

	@Test
	public void alarmThrottleStartsOnConfirmationAndEndsAfter30Seconds() {
		MainActivity home = home();
		alarm(home);
		// Dismissing the receipt without confirming starts no throttle, so the next alarm is still
		// sent.
		dialogShowing("报警回执号").dismiss();
		int before = ReplacementServer.table("alarms").size();
		alarm(home);
		stored("alarms", before);
		confirm(dialogShowing("报警回执号"));
		// 31 s later
		ReflectionHelpers.setStaticField(YjbjNewActivity.class, "lastTime", System.currentTimeMillis() - 31000);
		alarm(home);
		stored("alarms", before + 1);
	}

	@Test
	public void olderAlarmFormReportsByType() {
		Activity a = Robolectric.buildActivity(YjbjActivity.class).setup().get();
		tap(a, R.id.yjbj_xfs_rb);
		tap(a, R.id.jszwz_bj_btn);
		// A type chosen without an emergency level is refused with a toast.
		waitForToast("请选择紧急情况！");
		tap(a, R.id.yjbj_yb_rb);
		type(a, R.id.bjr_et, "李四");
		type(a, R.id.bjr_phone_et, "13902345678");
		type(a, R.id.describe_et, "江南路消防栓漏水");
		int before = ReplacementServer.table("reports").size();
		tap(a, R.id.jszwz_bj_btn);
		waitForToast("报警成功！");
		JsonObject r = stored("reports", before);
		// This type is sent as 04 and the level yjbj_yb_rb as 01.
		assertEquals("04", str(r, "type"));
		assertEquals("01", str(r, "jjqk"));
	}

	@Test
	public void carMoveRequestChecksCodeOwnerAndRate() {
		ZzycActivity a = Robolectric.buildActivity(ZzycActivity.class).setup().get();
		waitFor(() -> text(a, R.id.location_btn).startsWith("24.2886"));
		type(a, R.id.bjr_et, "13925001199");
		// The code is requested for the number in bjr_et, and ReplacementServer.SMS keeps it keyed
		// by that number.
		tap(a, R.id.getyzm_btn);
		waitForToast("验证码下发成功");
		type(a, R.id.bjr_phone_et, "m99999");
		type(a, R.id.describe_et, "车辆挡住车库出口");
		type(a, R.id.yzm_et, "x");
		tap(a, R.id.jszwz_bj_btn);
		// A wrong code is refused before any lookup of the plate.
		waitForToast("请输入正确的验证码！");
		type(a, R.id.yzm_et, ReplacementServer.SMS.get("13925001199"));
		tap(a, R.id.jszwz_bj_btn);
		// With the right code, an unbound plate gets through to the lookup, which finds no owner.
		dialogShowing("车牌填写有误或该车辆未绑定手机");
		type(a, R.id.bjr_phone_et, "m12345");
		int before = ReplacementServer.table("moveRequests").size();
		tap(a, R.id.jszwz_bj_btn);
		dialogShowing("通知已发送");
		JsonObject m = stored("moveRequests", before);
		// phoneno holds the number bound to the plate, while the requester's number goes in name.
		assertEquals("13800138000", str(m, "phoneno"));
		// The plate typed in lowercase is sent upper-cased.
		assertEquals("M12345", str(m, "carno"));
		assertEquals("13925001199", str(m, "name"));
		// location holds the readout text exactly as the button shows it.
		assertEquals(text(a, R.id.location_btn), str(m, "location"));
		tap(a, R.id.jszwz_bj_btn);
		// A second notice right away is refused, and nothing new is stored.
		dialogShowing("操作频繁");
		assertEquals(before + 1, ReplacementServer.table("moveRequests").size());
		// a plate that no owner has bound, after one that has an owner
		type(a, R.id.bjr_phone_et, "m99999");
		tap(a, R.id.jszwz_bj_btn);
		dialogShowing("车牌填写有误或该车辆未绑定手机");
	}

	@Test
	public void tenantDeclarationSendsTheChosenStationAndIdPhoto() {
		Activity a = cygl(R.id.zzrxxsbbtn);
		select(a, R.id.sssqsq, 1);
		select(a, R.id.sspcssq, 3);
		String stationId = ((ChildSpinnerBean) ((Spinner) a.findViewById(R.id.sspcssq)).getSelectedItem()).getId();
		int[] fields = { R.id.roomnoet, R.id.xxdzet, R.id.wzxmet, R.id.lxdhet, R.id.zzrxmet, R.id.zzrxmsfzhet, R.id.zzrxgzdwet, R.id.zzrxlxdhet };
		String[] values = { "XN-0201", "兴宁市兴城镇和山路3号", "罗伟", "0753-3321234", "陈芳", "441481199001012345", "兴宁市宁江宾馆", "13719082345" };
		for (int i = 0; i < fields.length; i++) {
			type(a, fields[i], values[i]);
		}
		for (int date : new int[] { R.id.zzrqzrqet, R.id.zzrtzrqet }) {
			tap(a, date);
			// Confirming the pickers without changing them sends their initial dates.
			window(R.id.btn_datetime_sure).performClick();
		}
		photo(a, R.id.zzrsfzzptv, true);
		int before = ReplacementServer.table("tenancies").size();
		tap(a, R.id.subbtn);
		waitForToast("申报成功");
		JsonObject t = stored("tenancies", before);
		// District position 1 is sent as 02.
		assertEquals("02", str(t, "SSQ"));
		assertEquals(stationId, str(t, "XQPCS"));
		// A camera shot that goes through the crop is stored as the PHOTO bytes written for the
		// camera.
		assertEquals(Base64.getEncoder().encodeToString(PHOTO), str(t, "file"));
	}

	@Test
	public void employeePhotoMissingFromThePictureStoreLeavesTheFormAsking() throws Exception {
		Activity a = cygl(R.id.xzcyrybtn);
		tap(a, R.id.zptv);
		window(R.id.btn_pick_photo).performClick();
		// the picture store lost the row the gallery was to fill
		((Gallery) app().getContentResolver().acquireContentProviderClient(MediaStore.AUTHORITY).getLocalContentProvider()).files.clear();
		answer(a, null);
		// With the picture unreadable, the field stays empty and the form keeps asking for a
		// photo.
		assertEquals("", text(a, R.id.zptv));
		type(a, R.id.gzdwet, "梅江区金山宾馆");
		type(a, R.id.dwdzet, "梅州市梅江区江北金山路18号");
		type(a, R.id.xmet, "马晓燕");
		type(a, R.id.zjhmet, "441402199001012328");
		type(a, R.id.lxdhet, "13650071234");
		type(a, R.id.hjdzet, "梅县区程江镇");
		tap(a, R.id.subbtn);
		waitForToast("请选择一张照片");
	}

	@Test
	public void tipOffSendsTheChosenUrgency() {
		Activity a = cygl(R.id.wyblbtn);
		tap(a, R.id.yjbj_dllg_rb);
		tap(a, R.id.yjbj_pj_rb);
		type(a, R.id.bjr_et, "王先生");
		type(a, R.id.bjr_phone_et, "13622451122");
		type(a, R.id.describe_et, "江南路井盖缺失");
		int before = ReplacementServer.table("reports").size();
		tap(a, R.id.jszwz_bj_btn);
		waitForToast("报料成功！");
		// yjbj_pj_rb is sent as urgency 02.
		assertEquals("02", str(stored("reports", before), "jjqk"));
	}

	/** A progress dialog (not an alert) still showing. */
	static boolean progressShowing() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// AlertDialogs are excluded so that a result alert left on screen does not count as
			// progress.
			if (d.isShowing() && !(d instanceof AlertDialog)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void carMoveCodeHoldsForItsNumberAndEachFailureIsToldWithTheProgressClosed() {
		ZzycActivity a = Robolectric.buildActivity(ZzycActivity.class).setup().get();
		type(a, R.id.bjr_et, "13925001199");
		tap(a, R.id.getyzm_btn);
		waitForToast("验证码下发成功");
		type(a, R.id.bjr_phone_et, "m12345");
		type(a, R.id.yzm_et, ReplacementServer.SMS.get("13925001199"));
		// The code went to the first number, so the same code entered with a different number is
		// refused.
		type(a, R.id.bjr_et, "13902345678");
		tap(a, R.id.jszwz_bj_btn);
		waitForToast("请输入正确的验证码！");
		type(a, R.id.bjr_et, "13925001199");
		String lost = "网络出错，发送失败，请检查网络后再进行操作！";
		ReplacementServer.Op lookup = ReplacementServer.OPS.get("1073"), rate = ReplacementServer.OPS.get("1077"), notice = ReplacementServer.OPS.get("1075");
		// A handler that throws makes its request fail as on a lost connection, and the app must
		// then show the network message.
		ReplacementServer.Op down = r -> {
			throw new IllegalStateException("connection reset");
		};
		try {
			// Each step swaps one handler, submits, waits for the message and checks that the
			// progress dialog has closed; a status-0 lookup with no rows reads as no owner.
			ReplacementServer.OPS.put("1073", r -> ReplacementServer.envelope("0", "查询失败", new JsonArray()));
			tap(a, R.id.jszwz_bj_btn);
			dialogShowing("车牌填写有误或该车辆未绑定手机");
			assertFalse(progressShowing());
			ReplacementServer.OPS.put("1073", down);
			tap(a, R.id.jszwz_bj_btn);
			waitForToast(lost);
			assertFalse(progressShowing());
			ReplacementServer.OPS.put("1073", lookup);
			// With the lookup restored, the 1077 handler answers status 0, and its message is
			// shown as a toast.
			ReplacementServer.OPS.put("1077", r -> ReplacementServer.envelope("0", "系统繁忙", new JsonArray()));
			tap(a, R.id.jszwz_bj_btn);
			waitForToast("系统繁忙");
			assertFalse(progressShowing());
			ReplacementServer.OPS.put("1077", down);
			// The lost-connection toast has already been shown once, so toasts are reset to let
			// the wait see only a new one.
			ShadowToast.reset();
			tap(a, R.id.jszwz_bj_btn);
			waitForToast(lost);
			assertFalse(progressShowing());
			ReplacementServer.OPS.put("1077", rate);
			// The 1073 and 1077 handlers answer normally again, so this failure happens at the
			// last request, under key 1075.
			ReplacementServer.OPS.put("1075", down);
			ShadowToast.reset();
			tap(a, R.id.jszwz_bj_btn);
			waitForToast(lost);
			assertFalse(progressShowing());
		} finally {
			// Puts all three handlers back whether or not an assertion failed.
			ReplacementServer.OPS.put("1073", lookup);
			ReplacementServer.OPS.put("1077", rate);
			ReplacementServer.OPS.put("1075", notice);
		}
	}
}
