/*
 * Builds the person screen from the user cached in PlatDataManager, choosing the guest account
 * bind form or the player layout, and restoring that form from platform.db. initDatas requests the
 * point total, skipped in single phone bind mode, and the area code list, which fills both
 * spinners and the areaCodes list that areaCode reads by position. Bind buttons check their fields
 * and send through sendBind; onSuccess dispatches on the request type. Successful actions update
 * the screen and the cached user; a phone bind chains into request 35, an account bind into member
 * request 2.
 */
package com.prilevio.plat.support.person.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.core.base.utils.SPUtil;
import com.core.base.utils.SStringUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.http.request.MemberInfoRequest;
import com.prilevio.plat.http.request.PersonBindRequest;
import com.prilevio.plat.http.request.PlaformPointRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.ListResponse;
import com.prilevio.plat.http.response.MemberInfoResponse;
import com.prilevio.plat.http.response.PlatformPointResponse;
import com.prilevio.plat.http.response.StatusBean;
import com.prilevio.plat.image.ImageManager;
import com.prilevio.plat.support.person.PersonFragmentActivity;
import com.prilevio.plat.support.person.bean.PlatformPointBean;
import com.prilevio.plat.utils.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Person tab: user info, platform point (21), sign-in (23), phone bind (93/32/34/35), email bind
 * (33/36) and, for a guest, the account bind form (32/22). Argument "isSingleBindPhone" shows only
 * the phone bind part.
 */
public class PersonFragment extends ControlBaseFragment {

	/**
	 * Preferences file shared by the restore in initView and the saves in the text watcher; the
	 * four keys must match in both places.
	 */
	private static final String SP_FILE = "platform.db";

	/**
	 * Read once in initView; when true the guest form and info titles are hidden and the point
	 * request is skipped.
	 */
	private boolean isSingle;
	private View rootView;

	private ImageView headIcon;
	private TextView uidTv, nickTv, integralTv, pointTv, signinDaysTv;
	private View signinBtn;

	private View phoneBody, emailBody, giftToSerialBtn;
	private TextView hasBindPhoneTv, hasBindEmailTv, giftContentTv;
	private Spinner areaSpinner, macAreaSpinner;
	private EditText phoneEd, phoneVcodeEd, emailEd, emailVcodeEd;

	private EditText userNameEd, pwdEd, macPhoneEd, macVcodeEd;
	/**
	 * Toggled by the eye button; false means the password is masked.
	 */
	private boolean pwdVisible;

	// area codes of request 93, in spinner order
	private ArrayList<String> areaCodes = new ArrayList<String>();
	// the phone sent with the last bind request (34)
	private String bindingPhone;

	@Override
	protected int LayoutId() {
		return R.layout.efun_pd_person;
	}

	@Override
	protected String initTitle() {
		// Single mode gets the phone bind title, the full screen the person title.
		return getString(isSingleArg() ? R.string.efun_pd_person_bind_phone_title : R.string.efun_pd_person_title);
	}

	private boolean isSingleArg() {
		// Missing arguments or a missing key count as the full screen.
		return getArguments() != null && getArguments().getBoolean("isSingleBindPhone", false);
	}

	@Override
	public void initView(View view) {
		isSingle = isSingleArg();
		rootView = view;

		headIcon = (ImageView) view.findViewById(AndroidScape.E_id.person_head_icon);
		uidTv = (TextView) view.findViewById(AndroidScape.E_id.person_uid);
		nickTv = (TextView) view.findViewById(AndroidScape.E_id.person_nick_name);
		integralTv = (TextView) view.findViewById(AndroidScape.E_id.person_integral);
		pointTv = (TextView) view.findViewById(AndroidScape.E_id.person_platform_point);
		signinBtn = view.findViewById(AndroidScape.E_id.person_signin_btn);
		signinDaysTv = (TextView) view.findViewById(AndroidScape.E_id.person_signin_days);

		phoneBody = view.findViewById(AndroidScape.E_id.person_bind_phone_body);
		hasBindPhoneTv = (TextView) view.findViewById(AndroidScape.E_id.person_has_bind_phone);
		areaSpinner = (Spinner) view.findViewById(AndroidScape.E_id.person_area_code);
		phoneEd = (EditText) view.findViewById(AndroidScape.E_id.person_ed_phone);
		phoneVcodeEd = (EditText) view.findViewById(AndroidScape.E_id.person_ed_phone_vcode);
		giftContentTv = (TextView) view.findViewById(AndroidScape.E_id.person_bind_phone_gift_content);
		giftToSerialBtn = view.findViewById(AndroidScape.E_id.person_bind_trance_to_serial);

		emailBody = view.findViewById(AndroidScape.E_id.person_bind_email_body);
		hasBindEmailTv = (TextView) view.findViewById(AndroidScape.E_id.person_has_bind_email);
		emailEd = (EditText) view.findViewById(AndroidScape.E_id.person_ed_email);
		emailVcodeEd = (EditText) view.findViewById(AndroidScape.E_id.person_ed_email_vcode);

		userNameEd = (EditText) view.findViewById(AndroidScape.E_id.person_ed_userName);
		pwdEd = (EditText) view.findViewById(AndroidScape.E_id.person_ed_pwd);
		macAreaSpinner = (Spinner) view.findViewById(AndroidScape.E_id.person_mac_area_code);
		macPhoneEd = (EditText) view.findViewById(AndroidScape.E_id.person_mac_ed_phone);
		macVcodeEd = (EditText) view.findViewById(AndroidScape.E_id.person_mac_ed_vcode);

		// restore the account bind form typed earlier in this visit
		userNameEd.setText(SPUtil.getSimpleString(getActivity(), SP_FILE, "bindName"));
		pwdEd.setText(SPUtil.getSimpleString(getActivity(), SP_FILE, "bindPwd"));
		macPhoneEd.setText(SPUtil.getSimpleString(getActivity(), SP_FILE, "phoneStr"));
		macVcodeEd.setText(SPUtil.getSimpleString(getActivity(), SP_FILE, "bindEfunVcode"));

		UserData userData = PlatDataManager.getInstanse().getUserData();
		// A missing user or user info counts as not a guest, so the player layout shows.
		boolean guest = userData != null && userData.getUserInfo() != null && userData.getUserInfo().isGuestUser();
		// The two layouts exclude each other: the guest form shows only for a guest outside single
		// mode, and single mode always shows the player layout.
		view.findViewById(AndroidScape.E_id.person_mac_layout).setVisibility(guest && !isSingle ? View.VISIBLE : View.GONE);
		view.findViewById(AndroidScape.E_id.person_player_layout).setVisibility(guest && !isSingle ? View.GONE : View.VISIBLE);
		if (isSingle) {
			view.findViewById(AndroidScape.E_id.person_bind_info_title_body).setVisibility(View.GONE);
			view.findViewById(AndroidScape.E_id.person_has_single_bind_email_body).setVisibility(View.GONE);
		}
		showUserInfo();
	}

	private void showUserInfo() {
		UserData userData = PlatDataManager.getInstanse().getUserData();
		// Without a cached user the header keeps its layout defaults.
		if (userData == null || userData.getUserInfo() == null) {
			return;
		}
		String icon = userData.getUserInfo().getIcon();
		if (SStringUtil.isEmpty(icon)) {
			// Sex "0" picks the girl icon; any other value, null included, the boy icon.
			headIcon.setImageResource("0".equals(userData.getUserInfo().getSex())
					? AndroidScape.E_drawable.efun_pd_default_round_user_girl_icon
					: AndroidScape.E_drawable.efun_pd_default_round_user_boy_icon);
		} else {
			ImageManager.displayImage(icon, headIcon);
		}
		uidTv.setText(getString(R.string.efun_pd_person_uid, userData.getUserInfo().getUid()));
		nickTv.setText(getString(R.string.efun_pd_person_nick, userData.getUserInfo().getNickName()));
		// A bound phone or email replaces its form with a text; an empty value leaves the form
		// showing.
		showBound(hasBindPhoneTv, phoneBody, R.string.efun_pd_person_has_bind_phone, userData.getUserInfo().getPhone());
		showBound(hasBindEmailTv, emailBody, R.string.efun_pd_person_has_bind_email, userData.getUserInfo().getEmail());
		if (userData.getBaseInfo() != null) {
			integralTv.setText(getString(R.string.efun_pd_person_integral, userData.getBaseInfo().getIntegral()));
			pointTv.setText(getString(R.string.efun_pd_person_point, userData.getBaseInfo().getPlatformPoint()));
			// Only the string "1" counts as signed today; the button is then disabled and the day
			// count shown.
			if ("1".equals(userData.getBaseInfo().getSignedToday())) {
				showSignedIn(userData.getBaseInfo().getSignInDays());
			}
		}
	}

	/** An already bound phone/email shows its text instead of the form. */
	private void showBound(TextView hasBindTv, View body, int textId, String value) {
		// An empty value changes nothing; the method never brings a hidden form back.
		if (SStringUtil.isNotEmpty(value)) {
			hasBindTv.setText(getString(textId, value));
			hasBindTv.setVisibility(View.VISIBLE);
			body.setVisibility(View.GONE);
		}
	}

	private void showSignedIn(Object days) {
		// Takes any value and prints it through String.valueOf, so both the cached day string and
		// the reply's count can be passed.
		signinDaysTv.setText(getString(R.string.efun_pd_person_signin_days, String.valueOf(days)));
		// Disabled so a second sign-in request cannot be sent.
		signinBtn.setEnabled(false);
	}

	@Override
	public void initListeners() {
		signinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlatBaseRequest request = new PlatBaseRequest(getActivity());
				request.setReqType(23);
				requestData(request);
			}
		});
		view(AndroidScape.E_id.person_btn_phone_get_vcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkPhone(phoneEd, areaSpinner)) {
					// Request 32 sends a phone code; only phone and area code are set, the rest
					// stay null.
					sendBind(32, text(phoneEd), areaCode(areaSpinner), null, null, null, null);
				}
			}
		});
		view(AndroidScape.E_id.person_btn_phone_confirm_bind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkPhone(phoneEd, areaSpinner) && checkVcode(phoneVcodeEd)) {
					// Kept so onSuccess shows and caches the number that was sent, not whatever
					// the field holds when the reply comes.
					bindingPhone = text(phoneEd);
					sendBind(34, bindingPhone, areaCode(areaSpinner), text(phoneVcodeEd), null, null, null);
				}
			}
		});
		view(AndroidScape.E_id.person_btn_email_get_vcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request 33 carries only the email and has no local check; the reply's message is
				// toasted.
				sendBind(33, null, null, null, text(emailEd), null, null);
			}
		});
		view(AndroidScape.E_id.person_btn_email_confirm_bind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkVcode(emailVcodeEd)) {
					sendBind(36, null, null, text(emailVcodeEd), text(emailEd), null, null);
				}
			}
		});
		giftToSerialBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only PersonFragmentActivity can switch to the serial tab; under any other
				// activity the tap does nothing.
				if (getActivity() instanceof PersonFragmentActivity) {
					PersonFragmentActivity.simulateClickTrans();
				}
			}
		});
		view(AndroidScape.E_id.person_pwd_eye).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdVisible = !pwdVisible;
				pwdEd.setTransformationMethod(pwdVisible ? HideReturnsTransformationMethod.getInstance()
						: PasswordTransformationMethod.getInstance());
				// Puts the cursor back at the end of the text after the switch.
				pwdEd.setSelection(pwdEd.getText().length());
			}
		});
		view(AndroidScape.E_id.person_mac_btn_send_vcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkPhone(macPhoneEd, macAreaSpinner)) {
					// The guest form uses the same code request 32 with its own phone field and
					// spinner.
					sendBind(32, text(macPhoneEd), areaCode(macAreaSpinner), null, null, null, null);
				}
			}
		});
		view(AndroidScape.E_id.person_mac_btn_confirm_bind_efun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks short-circuit, so only the first failing check shows its toast.
				if (checkAccount() && checkPhone(macPhoneEd, macAreaSpinner) && checkVcode(macVcodeEd)) {
					// Name, phone and code are trimmed; the password goes through
					// SStringUtil.toMd5 untrimmed.
					sendBind(22, text(macPhoneEd), areaCode(macAreaSpinner), text(macVcodeEd), null,
							text(userNameEd), SStringUtil.toMd5(pwdEd.getText().toString()));
				}
			}
		});
		// keeps the account bind form in platform.db as it is typed
		TextWatcher saveWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any change in one of the four fields rewrites all four keys, so the file holds
				// the whole form as last typed.
				SPUtil.saveSimpleInfo(getActivity(), SP_FILE, "bindName", text(userNameEd));
				// Saved untrimmed, as checkAccount reads it.
				SPUtil.saveSimpleInfo(getActivity(), SP_FILE, "bindPwd", pwdEd.getText().toString());
				SPUtil.saveSimpleInfo(getActivity(), SP_FILE, "phoneStr", text(macPhoneEd));
				SPUtil.saveSimpleInfo(getActivity(), SP_FILE, "bindEfunVcode", text(macVcodeEd));
			}
		};
		userNameEd.addTextChangedListener(saveWatcher);
		pwdEd.addTextChangedListener(saveWatcher);
		macPhoneEd.addTextChangedListener(saveWatcher);
		macVcodeEd.addTextChangedListener(saveWatcher);
	}

	@Override
	public void initDatas() {
		UserData userData = PlatDataManager.getInstanse().getUserData();
		// Uses the cached uid, sign and timestamp; skipped in single mode or when no user is
		// cached.
		if (!isSingle && userData != null && userData.getUserInfo() != null) {
			PlaformPointRequest pointRequest = new PlaformPointRequest(userData.getUserInfo().getUid(), "false",
					userData.getSign(), userData.getTimestamp());
			pointRequest.setReqType(21);
			requestData(pointRequest);
		}
		PlatBaseRequest areaRequest = new PlatBaseRequest(getActivity());
		// Asked in both modes, since both phone forms need area codes.
		areaRequest.setReqType(93);
		requestData(areaRequest);
	}

	@Override
	public boolean loadImmediately() {
		return true;
	}

	@Override
	public boolean autoControlDoor() {
		return false;
	}

	private View view(int id) {
		return rootView.findViewById(id);
	}

	private String text(EditText editText) {
		// Trims spaces, so " 0912345678 " is checked and sent as "0912345678".
		return editText.getText().toString().trim();
	}

	private String areaCode(Spinner spinner) {
		int position = spinner.getSelectedItemPosition();
		// Before the area list arrives, or with nothing selected (position -1), this gives "",
		// which checkPhone reports as a missing area.
		return position >= 0 && position < areaCodes.size() ? areaCodes.get(position) : "";
	}

	private boolean toast(int stringId) {
		// Always false, so a check can toast and fail in one return.
		ToastUtils.toast(getActivity(), getString(stringId));
		return false;
	}

	/**
	 * Checks in order: not empty, digits only, 6 to 15 digits, then an area chosen; "12a456" fails
	 * the digit check, "12345" the length check.
	 */
	private boolean checkPhone(EditText phoneEdit, Spinner area) {
		String phone = text(phoneEdit);
		if (SStringUtil.isEmpty(phone)) {
			return toast(AndroidScape.E_string.efun_pd_toast_empty_phone);
		}
		if (!phone.matches("\\d+")) {
			return toast(AndroidScape.E_string.efun_pd_toast_error_phone_type);
		}
		if (phone.length() < 6 || phone.length() > 15) {
			return toast(AndroidScape.E_string.efun_pd_toast_error_phone);
		}
		if (SStringUtil.isEmpty(areaCode(area))) {
			return toast(AndroidScape.E_string.efun_pd_toast_empty_phone_area);
		}
		return true;
	}

	private boolean checkVcode(EditText vcodeEdit) {
		return SStringUtil.isEmpty(text(vcodeEdit)) ? toast(AndroidScape.E_string.efun_pd_toast_empty_vcode) : true;
	}

	private boolean checkAccount() {
		String name = text(userNameEd);
		String pwd = pwdEd.getText().toString();
		if (SStringUtil.isEmpty(name)) {
			return toast(AndroidScape.E_string.efun_pd_toast_empty_account);
		}
		// Checked before the pattern so a leading digit gets its own message: "9abcdef" fails
		// here, "abc" fails the pattern below.
		if (!Character.isLetter(name.charAt(0))) {
			return toast(AndroidScape.E_string.efun_pd_toast_error_account_first_char);
		}
		// matches needs the whole name to fit, so only ASCII letters and digits, 6 to 20 of them,
		// pass.
		if (!name.matches("[A-Za-z0-9]{6,20}")) {
			return toast(AndroidScape.E_string.efun_pd_toast_error_account);
		}
		if (SStringUtil.isEmpty(pwd)) {
			return toast(AndroidScape.E_string.efun_pd_toast_empty_password);
		}
		// Length is counted on the untrimmed password, so spaces count.
		if (pwd.length() < 6 || pwd.length() > 20) {
			return toast(AndroidScape.E_string.efun_pd_toast_error_password);
		}
		return true;
	}

	/**
	 * Every bind and code request goes through one PersonBindRequest; fields a type does not use
	 * are passed as null.
	 */
	private void sendBind(int reqType, String phone, String areaCode, String vcode, String email, String name, String pwd) {
		PersonBindRequest request = new PersonBindRequest(getActivity());
		request.setReqType(reqType);
		request.setPhone(phone);
		request.setAreaCode(areaCode);
		request.setVcode(vcode);
		request.setEmail(email);
		request.setName(name);
		request.setPwd(pwd);
		requestData(request);
	}

	@Override
	public void onSuccess(int reqType, BaseResponse<?> response) {
		super.onSuccess(reqType, response);
		// A reply may arrive after the view is gone; nothing is updated then.
		if (getView() == null) {
			return;
		}
		// The point reply counts as success only with code "0000", unlike the "1000" used
		// elsewhere; the total is also stored in PlatDataManager.
		if (reqType == 21) {
			PlatformPointBean point = ((PlatformPointResponse) response).getData();
			if (point != null && "0000".equals(point.getCode())) {
				PlatDataManager.getInstanse().setSumPoint(point.getSumPoint());
				pointTv.setText(getString(R.string.efun_pd_person_point, point.getSumPoint()));
			}
			return;
		}
		if (reqType == 93) {
			fillAreaCodes((ListResponse) response);
			return;
		}
		// Reply to the member request sent after an account bind; the transition runs even when
		// the user was not refreshed.
		if (reqType == 2) {
			UserData userData = ((MemberInfoResponse) response).getData();
			if (userData != null && "1000".equals(userData.getCode())) {
				PlatDataManager.getInstanse().setUserData(userData);
			}
			if (getActivity() instanceof PersonFragmentActivity) {
				PersonFragmentActivity.macBindSucessTrans();
			}
			return;
		}
		// Every other type is a status reply: its message is toasted whatever the code, and only
		// code "1000" goes on.
		StatusBean bean = ((CommonStatusResponse) response).getData();
		if (bean == null) {
			return;
		}
		if (SStringUtil.isNotEmpty(bean.getMessage())) {
			ToastUtils.toast(getActivity(), bean.getMessage());
		}
		if (!"1000".equals(bean.getCode())) {
			return;
		}
		// the cached user keeps what was just done, for the next visits of this tab
		UserData userData = PlatDataManager.getInstanse().getUserData();
		// The cached user is changed only when user info and base info both exist; the screen
		// updates either way.
		boolean cached = userData != null && userData.getUserInfo() != null && userData.getBaseInfo() != null;
		if (reqType == 23) {
			// The reply's count is both shown and cached as the sign-in day count.
			showSignedIn(bean.getCount());
			if (cached) {
				userData.getBaseInfo().setSignedToday("1");
				userData.getBaseInfo().setSignInDays(String.valueOf(bean.getCount()));
			}
		} else if (reqType == 34) {
			// Shows the number saved in bindingPhone when request 34 was sent.
			showBound(hasBindPhoneTv, phoneBody, R.string.efun_pd_person_has_bind_phone, bindingPhone);
			if (cached) {
				userData.getUserInfo().setPhone(bindingPhone);
			}
			// A successful phone bind then asks for the bind gift, request 35.
			PlatBaseRequest giftRequest = new PlatBaseRequest(getActivity());
			giftRequest.setReqType(35);
			requestData(giftRequest);
		} else if (reqType == 35) {
			giftContentTv.setText(getString(R.string.efun_pd_person_bind_gift, bean.getValue()));
			giftContentTv.setVisibility(View.VISIBLE);
			if (getActivity() instanceof PersonFragmentActivity) {
				// The button leads to the serial tab, so it shows only inside
				// PersonFragmentActivity.
				giftToSerialBtn.setVisibility(View.VISIBLE);
			}
			// Asks PersonFragmentActivity to refresh its serial list, as GiftCenterFragment does
			// after getting a serial.
			PersonFragmentActivity.refreshGiftSerial();
		} else if (reqType == 36) {
			// The email shown and cached is read from the field when the reply arrives.
			showBound(hasBindEmailTv, emailBody, R.string.efun_pd_person_has_bind_email, text(emailEd));
			if (cached) {
				userData.getUserInfo().setEmail(text(emailEd));
			}
		} else if (reqType == 22) {
			// refresh the user (no longer a guest), then reopen the tabs
			MemberInfoRequest memberRequest = new MemberInfoRequest(getActivity());
			// Its reply is handled by the type 2 branch above.
			memberRequest.setReqType(2);
			requestData(memberRequest);
		}
	}

	private void fillAreaCodes(ListResponse response) {
		// A failed or empty reply keeps the previous codes and adapters.
		if (!"1000".equals(response.getCode()) || response.getData() == null) {
			return;
		}
		// Codes and labels are filled in the same order, so one spinner position indexes both.
		areaCodes.clear();
		ArrayList<String> labels = new ArrayList<String>();
		for (JSONObject area : response.getData()) {
			areaCodes.add(area.optString("code"));
			// Name "X" with code "123" gives the label "X 123".
			labels.add(area.optString("name") + " " + area.optString("code"));
		}
		// Each spinner gets its own adapter over the same labels list.
		for (Spinner spinner : new Spinner[]{areaSpinner, macAreaSpinner}) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, labels);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}
	}
}
