/*
 * Connects the shared SDK base to IronSource rewarded video, interstitial and banner ads, Google
 * Play in-app billing through IabHelper, Facebook login, sharing and game requests, and AppsFlyer
 * event tracking. onInit builds the banner, initializes each ad unit, installs the ad listeners,
 * starts billing and Facebook setup, and records the time that gates banner loading. A purchase
 * from doPay goes through the purchase listener to either a permanent-item report or a consume
 * call whose listener reports the payment. Inventory queries at startup, on broadcast or on debug
 * clearing make the same split but report through the recovery listener. Billing calls are ignored
 * until setup succeeds, and onDestroy drops the helper so late callbacks return early.
 */
package com.rennonix.sdk.impl;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.rennonix.game.trickythree.R;
import com.rennonix.sdk.base.YiUSDKBase;
import com.rennonix.sdk.base.YiUSDKHelper;
import com.rennonix.sdk.util.googlePlay.IabBroadcastReceiver;
import com.rennonix.sdk.util.googlePlay.IabHelper;
import com.rennonix.sdk.util.googlePlay.IabResult;
import com.rennonix.sdk.util.googlePlay.Inventory;
import com.rennonix.sdk.util.googlePlay.Purchase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class YiUSDKImpl_IronSource extends YiUSDKBase implements IabBroadcastReceiver.IabBroadcastListener{

    /**
     * Billing helper; set to null in onDestroy, and every billing callback checks it so work
     * arriving after teardown is dropped.
     */
    private IabHelper m_iapHelper = null;
    private IabBroadcastReceiver mBroadcastReceiver = null;
    /**
     * Set only when billing setup reports success; doPay, inventory queries and activity-result
     * handling do nothing while it is false.
     */
    private boolean m_bInitOk = false;
    /**
     * Request code passed with each purchase flow launch in doPay.
     */
    static final int RC_REQUEST = 10001;
    private boolean m_bIsFetchingVideo = false;
    private boolean m_bIsFetchingInterstitialAd = false;

    private boolean m_bBanerLoadedOk = false;

    /**
     * When true, permanent items are consumed like any other item instead of being reported as
     * owned; set by DoDebugClearAllItems and never reset in this class.
     */
    private boolean m_bDebugClearAllItems = false;

    /**
     * Created in initBanner and added hidden to the banner container; doShowBanner only toggles
     * its visibility once it has loaded.
     */
    private IronSourceBannerLayout mIronSourceBannerLayout = null;

    /**
     * Time base for banner loading: doShowBanner starts a load only once 20 seconds have passed
     * since this value. onInit sets it, and a failed load resets it to just before now, so each
     * retry waits another 20 seconds.
     */
    private long mInitSDKTime = 0;
    /**
     * Set by the banner listener on a successful load and never cleared here, so once true
     * doShowBanner only shows or hides.
     */
    private boolean mBannerLoaded = false;
    /**
     * True while a banner load is pending; set in doShowBanner and cleared only when a load fails.
     */
    private boolean mBannerLoading = false;

    ShareDialog shareDialog;
    /**
     * Created in doInitFacebook; the login, share and invite callbacks are all registered on it
     * and fed by onActivityResult, so doInitFacebook must run before those features are used.
     */
    private CallbackManager mCallbackManager = null;
    private GameRequestDialog requestDialog = null;

    @Override
    public boolean canShowExit() {
        return false;
    }

    @Override
    public boolean onShowExit() {
        return false;
    }

    @Override
    public String getIapSDKName() {
        return null;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onInit() {

        initBanner();

        // Each ad unit is initialized in its own call with the same app id.
        IronSource.init (m_Activity, m_appId, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init (m_Activity, m_appId, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init (m_Activity, m_appId, IronSource.AD_UNIT.BANNER);

        doFetchVideoAd();
        doFetchInterstitialAd();

        doInitIapHelper();

        // Recorded at the end of init, so the first banner load waits at least 20 seconds from
        // here.
        mInitSDKTime = System.currentTimeMillis();

        doInitFacebook();
    }

    /**
     * Creates the billing helper with the app key and starts asynchronous setup. Only a successful
     * setup marks billing ready and registers a receiver for purchase-update broadcasts, which
     * calls back into receivedBroadcast on this object.
     */
    public void doInitIapHelper() {
        //创建对象
        m_iapHelper = new IabHelper(m_Context, m_appKey);
        //debug开关
        m_iapHelper.enableDebugLogging(false);
        //初始化回调
        m_iapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                //helper为空，直接退出
                if (m_iapHelper == null) return;
                //初始化设置不成功，直接退出
                if (!result.isSuccess()) {
                    // A failed setup leaves m_bInitOk false and registers no receiver, so every
                    // later billing call returns early.
                    return;
                }
                m_bInitOk = true;

                // The receiver exists only after a successful setup, which is why onDestroy checks
                // it for null before unregistering.
                mBroadcastReceiver = new IabBroadcastReceiver(YiUSDKImpl_IronSource.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                m_Context.registerReceiver(mBroadcastReceiver, broadcastFilter);
            }
        });
    }
    /**
     * Creates the callback manager shared by all Facebook dialogs and registers the login callback
     * on the global LoginManager. Success reports login 1 and cancel reports -1. An error reports
     * login 0 and also share -100.
     */
    public void doInitFacebook() {
        mCallbackManager = CallbackManager.Factory.create();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        //登录成功的业务
                        m_callback.onFacebookResult("login",1);
                        //登陆成功后获取当前token
                        AccessToken currentToken = AccessToken.getCurrentAccessToken();
                    }

                    @Override
                    public void onCancel() {
                        m_callback.onFacebookResult("login",-1);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        m_callback.onFacebookResult("login",0);
                        m_callback.onFacebookResult("share",-100);
                    }
                }
        );
    }

    @Override
    public void onDoInitQuery() {
        // Starts an inventory query only once billing is ready; its result goes to
        // mGotInventoryListener, which sends leftover items through the recovery path.
        if (m_iapHelper == null || !m_bInitOk) return;

        try {
            m_iapHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // For each owned purchase, a permanent SKU is reported through onGetPermanentItemResult.
        // Any other SKU, or every SKU in debug-clear mode, is consumed with
        // mConsumeRecoveryListener. Exceptions are caught per item, so one bad purchase does not
        // stop the loop. Example: one permanent and one consumable SKU give one permanent report
        // and one consume call.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (m_iapHelper == null || !m_bInitOk) return;

            if (result.isFailure()) {
                return;
            }

            if (inventory != null)
            {
                List<Purchase> purchases = inventory.getAllPurchases();
                // A null list ends processing silently, and null entries in the list are skipped
                // one by one.
                if (purchases == null) return;

                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    if (purchase == null) continue;
                    try {
                        if (!m_bDebugClearAllItems && YiUSDKHelper.isPermanentItem(purchase.getSku())) {
                            if (m_callback!=null) {
                                m_callback.onGetPermanentItemResult(purchase.getSku());
                            }
                        }else {
                            m_iapHelper.consumeAsync(purchases.get(i), mConsumeRecoveryListener);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // On failure, the already-owned response starts an inventory query so the owned item is
        // handled by the recovery path instead of being reported as failed. On success the item is
        // either reported as permanent or consumed through mConsumeFinishedListener, which reports
        // the payment.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (m_iapHelper == null || !m_bInitOk) return;

            if (result.isFailure()) {
                if ( result.getResponse() == 7 ) {  //ITEM_ALREADY_OWNED
                    m_iapHelper.queryInventoryAsync(mGotInventoryListener);
                }
                else {
                    // flagEndAsync clears the helper's in-progress state so the next purchase or
                    // query can start after this failure.
                    m_iapHelper.flagEndAsync();
                    if (m_callback!=null) {
                        m_callback.onPayFailed();
                    }
                }
                return;
            }

            //如果是永久道具,不需要消费
            if (!m_bDebugClearAllItems && YiUSDKHelper.isPermanentItem(purchase.getSku()) ) {
                if (m_callback!=null) {
                    m_callback.onGetPermanentItemResult(purchase.getSku());
                }
            } else {
                m_iapHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };
    @Override
    public void receivedBroadcast() {
        if (m_iapHelper == null || !m_bInitOk ) return;

        try {
            m_iapHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

        destroyBanner();

        // Unregisters only when setup succeeded and created the receiver.
        if (mBroadcastReceiver != null) m_Context.unregisterReceiver(mBroadcastReceiver);
        if (m_iapHelper != null) m_iapHelper.dispose();
        // Clearing the helper makes any pending billing callback return at its first check.
        m_iapHelper = null;
    }

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Reports a live purchase with result 1 and its SKU, but only after consumption succeeds;
        // a failed consume reports nothing.
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            if (m_iapHelper == null || !m_bInitOk) return;

            if (result.isFailure())
            {
                return;
            }

            if (m_callback != null)
            {
                m_callback.onPayResult(1, purchase.getSku());
            }

        }
    };
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeRecoveryListener = new IabHelper.OnConsumeFinishedListener() {
        // Works like mConsumeFinishedListener but reports through onPayRecoveryResult, for items
        // found by inventory queries rather than a live purchase flow.
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            if (m_iapHelper == null || !m_bInitOk) return;

            if (result.isFailure())
            {
                return;
            }

            if (m_callback != null)
            {
                m_callback.onPayRecoveryResult(1, purchase.getSku());
            }

        }
    };

    /**
     * Creates a standard-size banner, inserts it into the banner container inside m_bannerView and
     * hides it; no load is requested here. A successful load sets mBannerLoaded, and a failed load
     * clears mBannerLoading and moves mInitSDKTime to now, restarting the wait in doShowBanner.
     */
    private void initBanner() {
        mIronSourceBannerLayout = IronSource.createBanner(m_Activity, ISBannerSize.BANNER);
        mIronSourceBannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                mBannerLoaded=true;
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                // Example: a failure at time 100000 stores 99990, so doShowBanner can start a new
                // load once the clock passes 119990.
                mInitSDKTime = System.currentTimeMillis() - 10;
                mBannerLoading = false;
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });

        LinearLayout bannerContainer = m_bannerView.findViewById(R.id.banner_container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 places the banner before any other children already in the container.
        bannerContainer.addView(mIronSourceBannerLayout, 0, layoutParams);

        mIronSourceBannerLayout.setVisibility(View.INVISIBLE);
    }

    private void destroyBanner() {

    }

    /**
     * Called only from doShowBanner, which sets mBannerLoading before calling it.
     */
    private void loadBanner() {
        IronSource.loadBanner(mIronSourceBannerLayout);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook dialogs receive every activity result first; the billing helper then decides
        // the return value, which is false whenever billing is not ready.
        mCallbackManager.onActivityResult(requestCode,resultCode,data);
        if (m_iapHelper != null && m_bInitOk)
            return m_iapHelper.handleActivityResult(requestCode, resultCode, data);
        else
            return false;
    }

    @Override
    public void onPause() {
        try {
            // Pause and resume are forwarded to IronSource, and any exception is swallowed so
            // these lifecycle calls do not throw.
            IronSource.onPause(m_Activity);
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        try {
            IronSource.onResume(m_Activity);
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doPay(final String _item_id, int _money) {
        // Launches the Play purchase flow with the item id as both the SKU and the payload. The
        // outcome arrives through mPurchaseFinishedListener after onActivityResult. If the launch
        // throws, the in-progress flag is cleared and the launch is tried once more.
        if (m_iapHelper == null || !m_bInitOk) return;

        try {
            m_iapHelper.launchPurchaseFlow(m_Activity, _item_id, RC_REQUEST, mPurchaseFinishedListener, _item_id);
        } catch (Exception e) {
            e.printStackTrace();
            m_iapHelper.flagEndAsync();
            m_iapHelper.launchPurchaseFlow(m_Activity, _item_id, RC_REQUEST, mPurchaseFinishedListener, _item_id);
        }
    }


    @Override
    public void doIapComment(String _urlStr) {
        // An empty string opens this app's store page, first through the market scheme and, if no
        // activity can handle that, through the web store address. Any other string is opened as a
        // URL exactly as given.
        if (m_Context != null)
        {
            if (_urlStr.equals("")) {
                String pkgName = m_Context.getPackageName();

                Intent intent;
                try {
                    intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + pkgName));
                    m_Activity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
                    m_Activity.startActivity(intent);
                }
            }
            else {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(_urlStr));
                m_Activity.startActivity(intent);
            }
        }
    }

    public void doFetchVideoAd() {
        // Installs only the rewarded video listener; availability is checked later in doShowVideo.
        // Close reports 2, reward reports 1 and a failed show reports 0, so a completed view can
        // report both 1 and 2.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (m_callback != null) {
                    m_callback.onViewVideoResult(2);
                }
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {

            }

            @Override
            public void onRewardedVideoAdStarted() {

                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                // Logs an ad_watched event with an empty value map each time a rewarded video
                // starts.
                AppsFlyerLib.getInstance().trackEvent(m_Context, "ad_watched", eventValue);
            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {

                if (m_callback != null) {
                    m_callback.onViewVideoResult(1);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                if (m_callback != null) {
                    m_callback.onViewVideoResult(0);
                }

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

        });
    }

    public void doFetchInterstitialAd() {
        // The interstitial listener's callbacks do nothing. The single load request below runs
        // during onInit.
        IronSource.setInterstitialListener(new InterstitialListener() {
            // Invoked when Interstitial Ad is ready to be shown after load function was called.
            @Override
            public void onInterstitialAdReady() {
            }
            // Invoked when Interstitial Ad failed to receive an ad.
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
            }

            // Invoked when the Interstitial Ad Unit is opened.
            @Override
            public void onInterstitialAdOpened() {
            }

            // Invoked when the ad is closed and the user goes back to the activity.
            @Override
            public void onInterstitialAdClosed() {
            }

            // Invoked when Interstitial ad failed to show
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }

            // Invoked when the user clicks the interstitial ad.
            @Override
            public void onInterstitialAdClicked() {
            }

            // Invoked right before the Interstitial screen is about to open. Theis is a suffiecient contidtion to consider the impression
            // as done.
            @Override
            public void onInterstitialAdShowSucceeded() {
            }

        });
        IronSource.loadInterstitial();
    }

    @Override
    public void doShowVideo(int value) {
        // When no video is available this reports 0 immediately, the same value a failed show
        // produces.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        } else {
            if (m_callback != null) {
                m_callback.onViewVideoResult(0);
            }
        }
    }

    @Override
    public void doShowInterstitialAd(int value) {
        // If no interstitial is ready the call does nothing and reports nothing.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    @Override
    public void doShowBanner(boolean bShow) {
        // Until the banner has loaded, a call can only start a load, and only when none is pending
        // and 20 seconds have passed since mInitSDKTime; bShow is ignored. Example: init at 0, a
        // call at 15000 does nothing, and a call at 21000 starts the load.
        if (!mBannerLoaded) {
            if (!mBannerLoading && mInitSDKTime + 20 * 1000 < System.currentTimeMillis()) {
                // The loading flag is set before the load is requested so that later calls do not
                // request the banner again until it fails. The call that starts the load still
                // returns without showing anything.
                mBannerLoading = true;
                loadBanner();
            }
            return;
        }

        // The container and the banner are both toggled, and brought to front when shown, so the
        // banner draws above sibling views.
        if (bShow) {
            m_bannerView.setVisibility(View.VISIBLE);
            mIronSourceBannerLayout.setVisibility(View.VISIBLE);
            m_bannerView.bringToFront();
            mIronSourceBannerLayout.bringToFront();
        } else {
            m_bannerView.setVisibility(View.INVISIBLE);
            mIronSourceBannerLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public boolean isMusicEnabled() {
        return false;
    }

    @Override
    public void doShareGameLink(String url) {
        // Shares only when the dialog can show link content; otherwise nothing is reported.
        // Success reports share 1 only when an unexpired access token exists, else -1, the same as
        // cancel. An error reports 0.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog shareDialog = new ShareDialog(m_Activity);
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    boolean bLogin = false;
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    //登录
                    if (accessToken == null || accessToken.isExpired()) {
                        bLogin = false;
                    } else {
                        bLogin = true;
                    }
                    if (bLogin == true) {
                        m_callback.onFacebookResult("share",1);
                    }
                    else{
                        m_callback.onFacebookResult("share",-1);
                    }
                }

                @Override
                public void onCancel() {
                    //取消
                    m_callback.onFacebookResult("share",-1);
                }

                @Override
                public void onError(FacebookException error) {
                    //分享错误
                    m_callback.onFacebookResult("share",0);
                }
            });

            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(content);
        }

    }

    public void getLoginInfo(AccessToken accessToken) {
        // Requests the current user's profile from the Graph API asynchronously. On a non-null
        // response it reads several fields into locals and shows the whole JSON in a short toast;
        // nothing is returned or stored.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    String id = object.optString("id");
                    String name = object.optString("name");
                    String gender = object.optString("gender");
                    String email = object.optString("email");

                    JSONObject picture = object.optJSONObject("picture");
                    JSONObject data = picture.optJSONObject("data");
                    String head = data.optString("url");

                    //最新的获取地域的方法
                    String locale = object.optString("locale");
                    Toast.makeText(m_Activity, object.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        Bundle parameters = new Bundle();
        // The fields parameter lists which profile fields the Graph request asks for.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void doFacebookLogin(boolean bLogin) {
        // True starts a login asking for profile and email read permissions, with the outcome
        // arriving through the callback from doInitFacebook. False logs out and reports login 0
        // immediately.
        if( bLogin ) {
            LoginManager.getInstance().logInWithReadPermissions(m_Activity, Arrays.asList("public_profile", "email"));
        } else {
            LoginManager.getInstance().logOut();
            m_callback.onFacebookResult("login",0);
        }
    }

    @Override
    public void doInviteFriends() {
        // Builds a new game request dialog on each call, registered on the shared callback
        // manager. Success, cancel and error report invite 1, -1 and 0.
        requestDialog = new GameRequestDialog(m_Activity);
        requestDialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
                    @Override
                    public void onSuccess(GameRequestDialog.Result result) {
                        //发送成功
                        m_callback.onFacebookResult("invite",1);
                    }

                    @Override
                    public void onCancel() {
                        //取消发送
                        m_callback.onFacebookResult("invite",-1);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        //错误
                        m_callback.onFacebookResult("invite",0);
                    }
                }
        );

        GameRequestContent content = new GameRequestContent.Builder()
                .setTitle("Come play this level with me")
                .setMessage("Come play this level with me")
                .build();
        requestDialog.show(content);
    }

    @Override
    public boolean isFacebookLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean bLoggedIn;

        // Counts as logged in only when a current access token exists and has not expired.
        if (accessToken == null || accessToken.isExpired()) {
            bLoggedIn = false;
        } else {
            bLoggedIn = true;
        }

        return bLoggedIn;
    }
    @Override
    public void DoDebugClearAllItems() {
        // Makes permanent items consumable and runs an inventory query, so every owned item is
        // consumed and reported through onPayRecoveryResult. The flag stays set even if billing is
        // not ready and the query returns early, so later purchases are consumed too.
        m_bDebugClearAllItems = true;
        onDoInitQuery();
    }

}
