/*
 * Shows a draggable floating button over the host activity, a round menu window that the button
 * opens and closes, and a red dot driven by a flag polled from the server. initFloatingView builds
 * the button window once per instance and starts the polling timer. Menu items passed to
 * setFloatItems become the menu in popWindowInit, either during init or on the first tap. Taps
 * switch between setFloatBtnVisible and setFloatBtnHide, and drags rewrite the shared
 * mWindowParamsForFloatBtn within screen bounds. windowManagerFinish removes every window, stops
 * polling and drops the singleton.
 */
package com.prilevio.floatview.window;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.core.base.http.HttpRequest;
import com.core.base.utils.PL;
import com.core.base.utils.ResUtil;
import com.core.base.utils.SPUtil;
import com.core.base.utils.SStringUtil;
import com.core.base.utils.ScreenHelper;
import com.efuntw.platform.R;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.floatview.window.listener.FloatItemClickListener;
import com.prilevio.floatview.window.listener.FloatViewMoveListener;
import com.prilevio.floatview.window.listener.GSFloatCallBackListener;
import com.prilevio.floatview.window.view.CircleRelativeLayout;
import com.prilevio.floatview.window.view.FloatImageView;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;
import com.prilevio.plat.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 管理浮动按钮的一个类， 单例模式
 *
 */
public class FloatingWindowManager {

    /**
     * Single shared instance. It is created lazily by getInstance and set back to null by
     * windowManagerFinish, so the next getInstance returns a fresh manager with no windows.
     */
    private static FloatingWindowManager wm;
    /**
     * Both fields hold the activity passed to initFloatingView. They are reassigned even when init
     * returns early, so later calls re-point them at a new host.
     */
    public Context context;
    public Activity activity;
    /**
     * Screen size in pixels, read through ScreenHelper at init and refreshed by updateSceenParams
     * on a configuration change. Drag clamping and the button's own bounds use these values.
     */
    int screenWidth = 0;
    int screenHeight = 0;

    private FloatItemClickListener floatItemClickListener;


    /**
     * Comes from the host activity, so the button and menu windows belong to that activity. A
     * non-null value also marks init as done.
     */
    WindowManager mWindowManager = null;
    /**
     * Window position of the button container. Drags, rotation and setFloatBtnHide all read or
     * replace this one object, so it always holds the latest x and y.
     */
    WindowManager.LayoutParams mWindowParamsForFloatBtn = null;
    private FloatImageView floatBtn;

    private EEEBaseRelativeLayout floatLayout;//用来存放各个view的容器

    /**
     * Base size in pixels. The button is 1.3 times this while the menu is open and 0.75 times this
     * while the button can be dragged.
     */
    int logoSize;
    RelativeLayout.LayoutParams floatBtnLayoutParams;

    private boolean floatItemInShow = false;    //是否菜单打开
    private boolean isFullWindows = false;      //是否隐藏


    private GSFloatCallBackListener floatCallback;
    private ScreenHelper screenHelper;
    private int statusBarHeight;
    private int navigationBarHeight;

    private boolean isHasNavigationBar = false;

    private Button redPointButton;

    /**
     * Name of the store where SPUtil keeps the RedPoitVisibility flag, so the red dot state lasts
     * across sessions.
     */
    public static final String plat_file_name = "gs_plat_xaa.xml";
    Timer redPointReqTimer;

    private FloatingWindowManager() {
    }

    public static FloatingWindowManager getInstance() {
        // Not synchronized, so it is meant to be called from the UI thread.
        if (wm == null) {
            wm = new FloatingWindowManager();
        }
        return wm;
    }


    /**
     * VISIBLE shows the dot and saves "true". Any other value shows the dot only if "true" is
     * already saved. For example, GONE after a server "1000" leaves the dot up until a button tap
     * clears the flag. The work runs on the UI thread, so the timer thread can call it.
     */
    public void setRedPoitiVsibility(final int showpoint) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showpoint == View.VISIBLE) {
                        redPointButton.setVisibility(View.VISIBLE);
                        SPUtil.saveSimpleInfo(activity, plat_file_name, "RedPoitVisibility", "true");
                    } else {
                        if ("true".equals(SPUtil.getSimpleString(activity, plat_file_name, "RedPoitVisibility"))) {
                            redPointButton.setVisibility(View.VISIBLE);
                        } else {
                            redPointButton.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }
    }

    /**
     * Must run after setFloatItems for the menu to be built right away; otherwise the first tap
     * tries again. Repeat calls on the same instance stop at the mWindowManager check.
     */
    public void initFloatingView(Activity context, int x, int y, FloatItemClickListener floatItemClickListener) {
        this.context = context;
        this.activity = context;
        if (null != mWindowManager) {
            return;
        }


        this.floatItemClickListener = floatItemClickListener;
        screenHelper = new ScreenHelper(context);

        screenWidth = screenHelper.getScreenWidth();
        screenHeight = screenHelper.getScreenHeight();

        navigationBarHeight = getNavigationBarHeight(context);
        statusBarHeight = getStatusHeight(context);


        // Uses screen width in portrait and screen height in landscape. For example, portrait
        // width 1080 gives logoSize 108, an open-menu button of 140 and a draggable button of 81.
        if (screenHelper.isPortrait()) {
            logoSize = (int) (screenWidth * 0.1);
        } else {
            logoSize = (int) (screenHeight * 0.1);
        }

        mWindowManager = context.getWindowManager();

        floatLayout = new EEEBaseRelativeLayout(this.context);
        int lWidth = (int) (logoSize * 1.3);
        int lHeight = (int) (logoSize * 1.3);
        floatBtnLayoutParams = new RelativeLayout.LayoutParams(lWidth, lHeight);
        floatBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        floatBtn = new FloatImageView(this.context);
        floatBtn.setClickable(true);
        floatBtn.setSceenWidth(screenWidth);
        floatBtn.setSceenHeight(screenHeight);
        setListener();

        floatBtn.setImageResource(R.drawable.efun_function_logo_icon);
        // Gravity is top-left, so x and y are pixel offsets from the top-left corner of the
        // screen.
        mWindowParamsForFloatBtn = getCricleButtonParams(x, y);

        // Builds the menu now if items were already set. It does nothing when the item list is
        // null or empty.
        popWindowInit(activity);
        // The button is added before the red dot because RelativeLayout draws children in the
        // order they are added, which puts the dot on top.
        floatLayout.addView(floatBtn, floatBtnLayoutParams);
        redPointButton = new Button(activity);
        redPointButton.setBackgroundResource(R.drawable.eee_plat_circle_pont);
        // The dot only shows; a tap on it goes on to the float button below.
        redPointButton.setClickable(false);
        setRedPoitiVsibility(View.GONE);
        // 20 by 20 raw pixels, centred over the button, so the dot does not scale with logoSize.
        RelativeLayout.LayoutParams redButtonParams = new RelativeLayout.LayoutParams(20, 20);
        redButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        redPointButton.setLayoutParams(redButtonParams);
        floatLayout.addView(redPointButton);
        mWindowManager.addView(floatLayout, mWindowParamsForFloatBtn);


        floatLayout.setChangedListener(new EEEBaseRelativeLayout.ConfigurationChangedListener() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                PL.d("floatLayout.setChangedListener");


                // Only the screen width and height are refreshed. logoSize and the status and
                // navigation bar heights keep their values from init.
                updateSceenParams();//更新屏幕宽高参数

                floatBtn.setSceenWidth(screenWidth);
                floatBtn.setSceenHeight(screenHeight);


                // After rotation the button is reset to the left edge at half height, because the
                // old x,y may lie outside the new screen size; later drags and closes start there.
                mWindowParamsForFloatBtn = getCricleButtonParams(0, screenHeight / 2);
                mWindowManager.updateViewLayout(floatLayout, mWindowParamsForFloatBtn);

                // An open menu is laid out again with the centred menu params so it stays in the
                // middle of the rotated screen.
                if (menuViewLayout != null && menuViewLayout.getVisibility() == View.VISIBLE) {

                    mWindowManager.updateViewLayout(menuViewLayout, getWindowMangerParamsForMenuLayout());
                }
            }
        });

        // Cancels any timer already on this instance so only one polling schedule runs.
        if (redPointReqTimer != null) {
            redPointReqTimer.cancel();
            redPointReqTimer = null;
        }
        // The task runs on the Timer's own thread: first after 20 000 ms, then every 600 000 ms
        // (10 minutes). Exceptions are caught so that one failed request does not end the
        // schedule.
        redPointReqTimer = new Timer();
        redPointReqTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                try {
                    requestRedPoint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000 * 20, 1000 * 60 * 10);
    }

    /**
     * Wires the tap handler and the drag handler of the button. Both act on the menu and window
     * fields built in initFloatingView.
     */
    private void setListener() {
        floatBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PL.d("floatBtn.setOnClickListener");
                // A missing listener only triggers a warning toast; the menu still toggles.
                if (floatItemClickListener == null) {
                    Toast.makeText(context, "please call setPopItemClickListener method first!", Toast.LENGTH_SHORT).show();
                }

                // Builds the menu on the first tap if it was not built at init, which covers items
                // set after initFloatingView.
                if (menuViewLayout == null) {
                    popWindowInit(activity);
                }

                if (menuViewLayout == null) {
                    return;
                }

                // Visibility is the open/closed test: an open menu is closed and a closed one is
                // opened.
                if (menuViewLayout.getVisibility() == View.VISIBLE) {
                    setFloatBtnHide();
                } else {
                    setFloatBtnVisible();
                }

                // The saved flag is cleared before GONE, so the branch in setRedPoitiVsibility
                // that keeps the dot visible no longer matches and the dot hides.
                SPUtil.saveSimpleInfo(activity, plat_file_name, "RedPoitVisibility", "");
                setRedPoitiVsibility(View.GONE);

            }
        });

        floatBtn.setOnEfunMoveListener(new FloatViewMoveListener() {
            @Override
            public void move(FloatImageView efunImageView, int x, int y, boolean movable) {
                // Moves the window to a new position, enforcing the screen bounds below.
                PL.d("imageview end move x=:" + x + "  y=" + y);

                // The view reports only real drags: while movable, x is the new left position;
                // otherwise x is a delta added to the current x. y is always added as a delta.
                if (movable) {

                    // Dragging keeps the button at its small size and pressed icon.
                    floatBtnLayoutParams.width = (int) (logoSize * 0.75);
                    floatBtnLayoutParams.height = (int) (logoSize * 0.75);
                    floatBtn.setLayoutParams(floatBtnLayoutParams);
                    floatBtn.setImageResource(R.drawable.efun_function_logo_icon_click);

                    mWindowParamsForFloatBtn.x = x;

                } else {
                    floatBtn.setImageResource(R.drawable.efun_function_logo_icon);

                    mWindowParamsForFloatBtn.x = mWindowParamsForFloatBtn.x + x;
                }

                mWindowParamsForFloatBtn.y = mWindowParamsForFloatBtn.y + y;

                // In portrait, x is capped at screenWidth and y is capped at screenHeight minus
                // the navigation bar. For example, with height 1920 and a 126-pixel bar, y stops
                // at 1794.
                if (screenHelper.isPortrait()) {//竖屏
                    if (mWindowParamsForFloatBtn.x >= screenWidth) {
                        mWindowParamsForFloatBtn.x = screenWidth;
                    }
                    if ((mWindowParamsForFloatBtn.y + y) >= (screenHeight - navigationBarHeight)) {
                        mWindowParamsForFloatBtn.y = (screenHeight - navigationBarHeight);
                    }
                } else {//横屏,需要处理底部导航条
                    // In landscape, the navigation bar is treated as being on the right edge, so x
                    // is capped at screenWidth minus its height, and y has no lower cap.
                    if (mWindowParamsForFloatBtn.x >= (screenWidth - navigationBarHeight)) {
                        mWindowParamsForFloatBtn.x = (screenWidth - navigationBarHeight);
                    }
                }

                // In both orientations y is kept at or below the status bar height as its floor.
                // For example, a 72-pixel status bar stops y at 72.
                if (mWindowParamsForFloatBtn.y <= statusBarHeight) {
                    mWindowParamsForFloatBtn.y = statusBarHeight;
                }

                PL.d("mWindowParamsForFloatBtn:x=" + mWindowParamsForFloatBtn.x + "-- mWindowParamsForFloatBtn:y=" + mWindowParamsForFloatBtn.y);
                // Only the stored params are pushed to the window, so the new position is kept for
                // the next drag or close.
                mWindowManager.updateViewLayout(floatLayout, mWindowParamsForFloatBtn);
            }
        });

    }


    /**
     * Opens the menu: the button grows to 1.3 times logoSize, becomes fixed and semi-transparent,
     * and the menu window is added.
     */
    public void setFloatBtnVisible() {


        floatBtnLayoutParams.width = (int) (logoSize * 1.3);
        floatBtnLayoutParams.height = (int) (logoSize * 1.3);
        floatBtn.setLayoutParams(floatBtnLayoutParams);

        floatBtn.setImageResource(R.drawable.efun_function_logo_icon);
        floatBtn.allowMove(false);
        floatBtn.setAlpha(0.7f);
        setMenuLayoutVisible();


    }

    /**
     * Closes the menu: the button shrinks to 0.75 times logoSize, becomes draggable and fully
     * opaque, and the menu window is removed.
     */
    public void setFloatBtnHide() {


        floatBtnLayoutParams.width = (int) (logoSize * 0.75);
        floatBtnLayoutParams.height = (int) (logoSize * 0.75);
        floatBtn.setLayoutParams(floatBtnLayoutParams);

        // Re-applies the stored window params so the smaller container is placed at the current
        // position.
        mWindowManager.updateViewLayout(floatLayout, mWindowParamsForFloatBtn);
        floatBtn.setImageResource(R.drawable.efun_function_logo_icon_click);
        floatBtn.allowMove(true);
        floatBtn.setAlpha(1.0f);
        setMenuLayoutHide();
    }


    /**
     * Adds the menu as a separate window. It is reached only while the menu is not visible, and
     * the flag set here lets the hide step know there is a window to remove.
     */
    private void setMenuLayoutVisible() {

        mWindowManager.addView(menuViewLayout, getWindowMangerParamsForMenuLayout());


        menuViewLayout.setVisibility(View.VISIBLE);
        menuViewLayoutIsAddToWm = true;


    }

    /**
     * Removes the menu window only if the flag shows it was added, so it can be called when the
     * menu was never opened. Afterwards the menu can be added again.
     */
    private void setMenuLayoutHide() {

        menuViewLayout.setVisibility(View.GONE);
        if (null != mWindowManager) {
            if (menuViewLayoutIsAddToWm) {
                mWindowManager.removeViewImmediate(menuViewLayout);
            }
        }
        menuViewLayoutIsAddToWm = false;
    }


    /**
     * Builds params for the button container, sized to its content. LAST_SUB_WINDOW ties the
     * window to the activity's window. FLAG_NOT_TOUCH_MODAL passes touches outside the button to
     * the windows behind it, and FLAG_NOT_FOCUSABLE leaves key input with the activity.
     */
    private WindowManager.LayoutParams getCricleButtonParams(int x, int y) {

        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        wmParams.x = x;
        wmParams.y = y;

        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.format = PixelFormat.RGBA_8888;

        wmParams.gravity = Gravity.TOP | Gravity.LEFT;

        wmParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;

        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        return wmParams;
    }


    /**
     * Built by popWindowInit and null until it runs with at least one item. Several methods use a
     * null value to mean there is no menu.
     */
    RelativeLayout menuViewLayout;
    private boolean menuViewLayoutIsAddToWm;//menuViewLayout是否添加到了系统视图中
    private ArrayList<FloatItemBean> menuItemBeans;//用来保存一系列的浮动菜单项的数据

    /**
     * Returns without building anything when there are no items. Otherwise it closes and replaces
     * any earlier menu, then inflates one child view per item into the circular layout.
     */
    private void popWindowInit(Activity activity) {

        if (menuItemBeans == null || menuItemBeans.isEmpty()) {
            return;
        }

        // Removes an earlier menu window before the reference is replaced, so no orphan window is
        // left behind.
        if (menuViewLayout != null) {
            setMenuLayoutHide();
        }

        context.getResources().getDimensionPixelSize(R.dimen.gs_float_layout_size);

        menuViewLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.gs_float_menu_layout, null);
        menuViewLayout.setVisibility(View.GONE);
        // The centre button of the menu closes the menu through the same path as a second tap on
        // the float button.
        Button centerBtn = (Button) menuViewLayout.findViewById(R.id.circle_center_btn);
        centerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setFloatBtnHide();
            }
        });

        CircleRelativeLayout crl = (CircleRelativeLayout) menuViewLayout.findViewById(R.id.circle_layout);
        for (int i = 0; i < menuItemBeans.size(); i++) {
            // Declared final so each click handler keeps its own item.
            final FloatItemBean oneItemBean = menuItemBeans.get(i);
            View item = activity.getLayoutInflater().inflate(R.layout.gs_float_item, null);
            ImageView iv = ((ImageView) item.findViewById(R.id.gs_float_item_icon));
            TextView lable = (TextView) item.findViewById(R.id.gs_float_item_lable);

            /*
             * 设置具体的图片和文字，有图标地址时使用Glide加载网络图片
             */
            if (MenuItemTpye.cs.name().equals(oneItemBean.getItemType())) {
                // The background is picked by comparing the item type with the MenuItemTpye
                // constant names. A type that matches none of them gets the newsandactivity
                // background.
                iv.setBackgroundResource(R.drawable.gs_float_item_bg_cs);
            } else if (oneItemBean.getItemType().equals(MenuItemTpye.fhide.name())) {
                iv.setBackgroundResource(R.drawable.gs_float_item_bg_hide);
            } else if (oneItemBean.getItemType().equals(MenuItemTpye.person.name())) {
                iv.setBackgroundResource(R.drawable.gs_float_item_bg_persion);
            } else if (oneItemBean.getItemType().equals(MenuItemTpye.newsandactivity.name())) {
                iv.setBackgroundResource(R.drawable.pf_tw_button_logo_newsandactivity);
            } else if (oneItemBean.getItemType().equals(MenuItemTpye.fb.name())) {
                iv.setBackgroundResource(R.drawable.pf_tw_button_logo_fb);
            } else if (oneItemBean.getItemType().equals(MenuItemTpye.video.name())) {
                iv.setBackgroundResource(R.drawable.gs_float_item_bg_video);
            } else if (oneItemBean.getItemType().equals(MenuItemTpye.game.name())) {
                iv.setBackgroundResource(R.drawable.gs_float_item_bg_game);
            } else if (oneItemBean.getItemType().equals(MenuItemTpye.gif.name())) {
                iv.setBackgroundResource(R.drawable.gs_float_item_bg_gif);
            } else {
                iv.setBackgroundResource(R.drawable.pf_tw_button_logo_newsandactivity);
            }
            // When an icon URL is present, Glide loads the image into the same ImageView on top of
            // the chosen background, showing the newsandactivity drawable while loading and on
            // error.
            if (SStringUtil.isNotEmpty(oneItemBean.getIconUrl())) {
                RequestOptions requestOptions = new RequestOptions().centerCrop()
                        .placeholder(R.drawable.pf_tw_button_logo_newsandactivity)
                        .error(R.drawable.pf_tw_button_logo_newsandactivity)
                        .priority(Priority.HIGH)
                        .centerInside();
            Glide.with(this.activity).load(oneItemBean.getIconUrl()).apply(requestOptions).into(iv);
            }
            lable.setText(oneItemBean.getItemName());

            // The icon and the label send the same item to the listener. Clicks made while no
            // listener is set are ignored.
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (floatItemClickListener != null) {
                        floatItemClickListener.itemClicked(oneItemBean);
                    }
                }
            });
            lable.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (floatItemClickListener != null) {
                        floatItemClickListener.itemClicked(oneItemBean);
                    }
                }
            });
            crl.addView(item);

        }

    }

    /**
     * Menu params use centre gravity, so the menu opens in the middle of the screen wherever the
     * button is, with the same window type and flags as the button.
     */
    @NonNull
    private WindowManager.LayoutParams getWindowMangerParamsForMenuLayout() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.RGBA_8888;
        lp.gravity = Gravity.CENTER;
        lp.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return lp;
    }


    public void windowManagerStop() {
        // The paused host takes its windows away; an open menu is closed, the button stays.
        if (menuViewLayoutIsAddToWm) {
            setFloatBtnHide();
        }
    }

    /**
     * Stops polling, removes both windows, clears the item list and drops the singleton, so a
     * later getInstance and initFloatingView start from scratch. Any exception during teardown is
     * swallowed.
     */
    public void windowManagerFinish() {

        PL.d("========windowManagerFinish====");
        try {
            if (redPointReqTimer != null) {
                redPointReqTimer.cancel();
                redPointReqTimer = null;
            }
            if (null != mWindowManager) {
                if (floatLayout != null) {
                    mWindowManager.removeViewImmediate(floatLayout);
                }
                // Without menu items no menu was ever built.
                if (menuViewLayout != null) {
                    setMenuLayoutHide();
                }
                if (menuItemBeans != null) {
                    menuItemBeans.clear();
                    menuItemBeans = null;
                }
            }
            if (null != wm) {
                wm = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The context is not used; it only forwards to the callback registered through
     * setFloatCallBackListener, if one is set.
     */
    public void windowManagerRestart(Context context) {
        if (null != floatCallback) {
            floatCallback.callBack();
        }
    }

    public void setFloatCallBackListener(GSFloatCallBackListener callBackListener) {
        this.floatCallback = callBackListener;
    }

    public void setPopItemClickListener(FloatItemClickListener floatItemClickListener) {
        this.floatItemClickListener = floatItemClickListener;
    }

    /**
     * Stores the list itself. It has to be called before the menu is built, and
     * windowManagerFinish clears this same list.
     */
    public void setFloatItems(ArrayList<FloatItemBean> list) {
        this.menuItemBeans = list;
    }


    /**
     * Reads the system navigation_bar_height dimension resource, or returns 0 if the resource is
     * not found. The value is the resource size, not a check of whether a bar is on screen.
     */
    private int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }

        PL.d("Navi height:" + navigationBarHeight);

        return navigationBarHeight;
    }

    /**
     * Reads the status_bar_height field of the internal dimen class by reflection to get a
     * resource id, then converts it to pixels. Any failure logs a message and returns 0, which
     * leaves y with no lower bound above 0.
     */
    private static int getStatusHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = null;
            if (clazz != null) {
                object = clazz.newInstance();
            }
            int height = 0;
            if (object != null) {
                height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            }
            if (height != 0) {
                statusHeight = context.getResources().getDimensionPixelSize(height);
            }
        } catch (Exception e) {
            PL.d("Status height is not get!");
        }
        PL.d("Status height" + statusHeight);
        return statusHeight;
    }


    /**
     * Empty callbacks attached by addGoLeftAnimation.
     */
    private class GoAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
        }
    }

    /**
     * Empty callbacks attached by addBackLeftAnimation.
     */
    private class BackAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {

        }
    }

    /**
     * Looks up the animation by resource name through ResUtil and plays it on the float button
     * itself, not on the whole window.
     */
    private void addGoLeftAnimation(Context context) {

        int animationResId = ResUtil.findAnimIdByName(context, "efun_pd_exit_go");
        final Animation goAnimation = AnimationUtils.loadAnimation(context, animationResId);

        goAnimation.setAnimationListener(new GoAnimationListener());
        floatBtn.startAnimation(goAnimation);


    }

    /**
     * Same as addGoLeftAnimation but with the back animation resource.
     */
    private void addBackLeftAnimation(Context context) {

        int animationResId = ResUtil.findAnimIdByName(context, "efun_pd_exit_back");
        final Animation backAnimation = AnimationUtils.loadAnimation(context, animationResId);

        backAnimation.setAnimationListener(new BackAnimationListener());
        floatBtn.startAnimation(backAnimation);
    }

    /**
     * Creates a new ScreenHelper from the activity so the size reflects the current orientation.
     */
    public void updateSceenParams() {
        screenHelper = new ScreenHelper(activity);
        screenWidth = screenHelper.getScreenWidth();
        screenHeight = screenHelper.getScreenHeight();
    }

    /**
     * Makes a blocking HTTP POST, so it runs on the timer thread. A "1000" code shows the dot; any
     * other code passes GONE, which keeps a saved flag. An empty reply changes nothing, and bad
     * JSON throws to the caller.
     */
    public void requestRedPoint() throws Exception {
        PlatBaseRequest platBaseRequest = new PlatBaseRequest(activity);
        String result = HttpRequest.post(UrlUtils.checkUrl(PlatformManager.getInstance().getUrlData().getPlatUrl()) + "getNewRedDot.app", platBaseRequest.fieldValueToMap());
        if (SStringUtil.isNotEmpty(result)) {
            JSONObject json = new JSONObject(result);
            if ("1000".equals(json.optString("code"))) {
                setRedPoitiVsibility(View.VISIBLE);
            } else {
                setRedPoitiVsibility(View.GONE);
            }
        }
    }
}
