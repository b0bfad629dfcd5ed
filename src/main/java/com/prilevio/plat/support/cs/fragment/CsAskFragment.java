/*
 * Builds and submits the ask form. initDatas sends requests 50 and 93 to fill the game and
 * area-code spinners. Picking a screenshot reads the image, shows it and uploads it as request 91,
 * whose reply sets filePath. confirm checks the form and sends request 51 with that path. Every
 * reply arrives in onSuccess and is told apart by reqType. typeCodes and areaCodes run parallel to
 * their spinners' labels, which is how a selected position maps to a code.
 */
package com.prilevio.plat.support.cs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.http.request.CsAskRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.request.UpLoadPicRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.ListResponse;
import com.prilevio.plat.http.response.StatusBean;
import com.prilevio.plat.support.cs.CsFragmentActivity;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.ToastUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 提出問題: the ask form. Requests: 50 games, 93 phone area codes, 91 screenshot upload, 51 ask.
 */
public class CsAskFragment extends ControlBaseFragment {

    /**
     * The request code that CsFragmentActivity forwards back to this fragment. It must match on
     * both sides.
     */
    private static final int REQUEST_PICK_PIC = 711;

    private Spinner typeSpinner;
    private Spinner gameSpinner;
    private Spinner areaSpinner;
    private TextView serverText;
    private TextView roleText;
    private EditText contentEd;
    private EditText phoneEd;
    private EditText emailEd;
    private ImageView shotPic;
    private View uploadBtn;
    private View confirmBtn;
    /**
     * In the same order as the type spinner's labels. confirm indexes it by the selected position.
     */
    private String[] typeCodes;
    /**
     * Parallel to the area spinner's labels. It is rebuilt each time a 93 reply arrives.
     */
    private ArrayList<String> areaCodes = new ArrayList<String>();
    /**
     * Stays "" until an upload succeeds, and that value is what request 51 carries. A later
     * successful upload overwrites it.
     */
    private String filePath = "";// url of the uploaded screenshot

    @Override
    protected int LayoutId() {
        return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_cs_ask");
    }

    @Override
    protected String initTitle() {
        return ResUtil.findStringByName(getActivity(), "efun_pd_cs_nav_ask");
    }

    @Override
    public void initView(View view) {
        typeSpinner = (Spinner) view.findViewById(AndroidScape.E_id.cs_ask_qs_type);
        gameSpinner = (Spinner) view.findViewById(AndroidScape.E_id.cs_ask_qs_game);
        areaSpinner = (Spinner) view.findViewById(AndroidScape.E_id.cs_ask_phone_area);
        serverText = (TextView) view.findViewById(AndroidScape.E_id.cs_ask_qs_server);
        roleText = (TextView) view.findViewById(AndroidScape.E_id.cs_ask_qs_role);
        contentEd = (EditText) view.findViewById(AndroidScape.E_id.cs_ask_ed_content);
        phoneEd = (EditText) view.findViewById(AndroidScape.E_id.cs_ask_ed_phone);
        emailEd = (EditText) view.findViewById(AndroidScape.E_id.cs_ask_ed_email);
        shotPic = (ImageView) view.findViewById(AndroidScape.E_id.cs_qs_shot_pic);
        uploadBtn = view.findViewById(AndroidScape.E_id.cs_qs_upload_btn);
        confirmBtn = view.findViewById(AndroidScape.E_id.cs_ask_confirm_btn);

        // The labels and the code array come from two separate resources, so they must keep the
        // same length and order.
        setSpinner(typeSpinner, Arrays.asList(getResources().getStringArray(AndroidScape.E_array.efun_pd_cs_params_ask)));
        typeCodes = getResources().getStringArray(AndroidScape.E_array.efun_pd_cs_params_ask_code);
        // Without platform data, the server and role fields stay empty, and confirm then stops at
        // the server check.
        PlatformData data = PlatformManager.getInstance().getPlatformData();
        if (data != null) {
            serverText.setText(data.getServerName());
            roleText.setText(data.getRoleName());
        }
    }

    @Override
    public void initListeners() {
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Started on the activity: CsFragmentActivity forwards 711 to this fragment.
                getActivity().startActivityForResult(intent, REQUEST_PICK_PIC);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    public void initDatas() {
        // Both requests go out at once. Their replies may come back in either order, because each
        // one fills only its own spinner.
        requestData(createRequest(50));
        requestData(createRequest(93));
    }

    @Override
    public boolean loadImmediately() {
        return true;
    }

    @Override
    public boolean autoControlDoor() {
        return true;
    }

    @Override
    public void onSuccess(int reqType, BaseResponse<?> response) {
        // The base class handles the reply first, then the branch for this reqType runs.
        super.onSuccess(reqType, response);
        if (reqType == 50) {
            ArrayList<String> names = new ArrayList<String>();
            // Stays 0 when no game matches or there is no platform data, so the first game is left
            // showing.
            int selected = 0;
            PlatformData data = PlatformManager.getInstance().getPlatformData();
            for (JSONObject o : rows(response)) {
                // Preselect the game being played.
                if (data != null && o.optString("gameCode").equals(data.getGameCode())) {
                    // names.size() before the add is the index this row will get; a match on the
                    // third row gives 2.
                    selected = names.size();
                }
                names.add(o.optString("gameName"));
            }
            setSpinner(gameSpinner, names);
            // Position 0 is already the adapter's default, so only a later match needs
            // setSelection.
            if (selected > 0) {
                gameSpinner.setSelection(selected);
            }
        } else if (reqType == 93) {
            ArrayList<String> labels = new ArrayList<String>();
            // Cleared before refilling so codes and labels stay aligned. A row with name "A" and
            // code "12" becomes the label "A 12" and the entry "12".
            areaCodes.clear();
            for (JSONObject o : rows(response)) {
                areaCodes.add(o.optString("code"));
                labels.add(o.optString("name") + " " + o.optString("code"));
            }
            setSpinner(areaSpinner, labels);
        } else if (reqType == 91) {
            StatusBean bean = ((CommonStatusResponse) response).getData();
            // "1000" is the success code checked in every reply here. On success, value holds the
            // uploaded file's url.
            if ("1000".equals(bean.getCode())) {
                filePath = bean.getValue();
            } else {
                // On failure only the server message is shown, and filePath keeps its earlier
                // value.
                ToastUtils.toast(getActivity(), bean.getMessage());
            }
        } else if (reqType == 51) {
            StatusBean bean = ((CommonStatusResponse) response).getData();
            // The server message is shown whether or not the question was accepted.
            ToastUtils.toast(getActivity(), bean.getMessage());
            // Only on success is control handed to the hosting CsFragmentActivity. The cast
            // assumes that host.
            if ("1000".equals(bean.getCode())) {
                ((CsFragmentActivity) getActivity()).simulateClickTrans();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity keeps forwarding even after this tab was replaced, hence isAdded.
        if (requestCode != REQUEST_PICK_PIC || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || !isAdded()) {
            // A cancelled pick, an empty result or a fragment no longer attached ends here, with
            // nothing shown or uploaded.
            return;
        }
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the whole stream into memory in chunks of up to 8192 bytes. n is the number
            // of bytes read, and -1 marks the end.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            byte[] bytes = out.toByteArray();
            // BitmapFactory.decodeByteArray returns null for data it cannot decode. The view then
            // shows nothing, but the upload below still goes out.
            shotPic.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            shotPic.setVisibility(View.VISIBLE);
            // The current time in milliseconds makes the file name unique per pick. The bytes
            // travel as a single Base64 string without line breaks.
            UpLoadPicRequest request = new UpLoadPicRequest(getActivity(),
                    "cs_shot_" + System.currentTimeMillis() + ".jpg", Base64.encodeToString(bytes, Base64.NO_WRAP));
            // Marks the request 91 so its reply reaches the upload branch of onSuccess.
            request.setReqType(91);
            requestData(request);
        } catch (Exception e) {
            // Any read failure is only logged: no toast, no preview change and no upload.
            Lg.e("read screenshot failed: " + e);
        }
    }

    /**
     * Checks content, game, server, role in that order (first empty one toasts), then sends 51.
     */
    private void confirm() {
        // Trimmed, so whitespace-only content counts as empty.
        String content = contentEd.getText().toString().trim();
        Object game = gameSpinner.getSelectedItem();
        // The || chain short-circuits, so only the first empty field shows a toast. With both
        // content and game empty, only the content toast appears.
        if (isEmpty(content, AndroidScape.E_string.efun_pd_cs_toast_empty_content)
                || isEmpty(game == null ? null : game.toString(), AndroidScape.E_string.efun_pd_cs_toast_empty_game)
                || isEmpty(serverText.getText(), AndroidScape.E_string.efun_pd_cs_toast_empty_server)
                || isEmpty(roleText.getText(), AndroidScape.E_string.efun_pd_cs_toast_empty_role)) {
            return;
        }
        String phone = phoneEd.getText().toString().trim();
        // -1 when nothing is selected, hence the range check below.
        int area = areaSpinner.getSelectedItemPosition();
        // The area code is prefixed only when a phone was typed and the position has a code. Code
        // "12" and phone "345" give "12345".
        if (phone.length() > 0 && area >= 0 && area < areaCodes.size()) {
            phone = areaCodes.get(area) + phone;
        }
        // Sends the type code from the parallel array. The second argument joins the type label
        // and the game name with "-", so type "A" and game "B" give "A-B".
        CsAskRequest request = new CsAskRequest(getActivity(), typeCodes[typeSpinner.getSelectedItemPosition()],
                typeSpinner.getSelectedItem() + "-" + game, content, phone, emailEd.getText().toString().trim(), filePath);
        request.setReqType(51);
        requestData(request);
    }

    /**
     * Shows the given string as a toast and returns true when the text is null or empty. Otherwise
     * it returns false, which lets it sit in the || chain in confirm.
     */
    private boolean isEmpty(CharSequence text, int toastId) {
        if (!TextUtils.isEmpty(text)) {
            return false;
        }
        ToastUtils.toast(getActivity(), getString(toastId));
        return true;
    }

    private ArrayList<JSONObject> rows(BaseResponse<?> response) {
        ListResponse list = (ListResponse) response;
        // Returns the rows only when the code is "1000" and the data is not null. Otherwise it
        // returns an empty list, so the callers' loops run zero times and their spinners get empty
        // lists.
        return "1000".equals(list.getCode()) && list.getData() != null ? list.getData() : new ArrayList<JSONObject>();
    }

    private void setSpinner(Spinner spinner, List<String> labels) {
        // Each call builds a new adapter, so the spinner's earlier labels are replaced in full.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * A plain request carrying only its type. It is used for 50 and 93, which need no other
     * fields.
     */
    private PlatBaseRequest createRequest(int reqType) {
        PlatBaseRequest request = new PlatBaseRequest(getActivity());
        request.setReqType(reqType);
        return request;
    }
}
