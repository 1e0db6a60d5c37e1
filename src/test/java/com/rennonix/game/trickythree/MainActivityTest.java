/*
 * Drives MainActivity under Robolectric. Before each test, the Activity is built and set up, and
 * the main looper is run so billing setup completes; the test then keeps the adapter and the app's
 * billing service. Tests call adapter methods as the game would, then answer each screen the
 * adapter opened for result, as Play, Facebook or a browser would. Assertions read back, in order,
 * the lines MainActivity logged under TrickyThree and what other code logged under its own tag.
 */
package com.rennonix.game.trickythree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.android.vending.billing.InAppBillingService;
import com.facebook.AccessToken;
import com.ironsource.mediationsdk.IronSource;
import com.rennonix.sdk.impl.YiUSDKImpl_IronSource;
import com.rennonix.sdk.util.googlePlay.IabBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each feature started from MainActivity; the test plays the game and the host screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private YiUSDKImpl_IronSource sdk;
    private InAppBillingService play;
    private static final String GAME = "https://example.com/game";
    private static final Intent PURCHASES_UPDATED = new Intent("com.android.vending.billing.PURCHASES_UPDATED");

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        activity = controller.get();
        sdk = activity.m_sdk;
        // of() keeps one service per application context, so this is the same one IabHelper bound
        // to, and pay() here makes purchases the adapter will see.
        play = InAppBillingService.of(activity);
    }

    private static void idle() {
        // Runs every task already posted to the main looper, such as service connections and
        // posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game heard, and what a stand-in logged under tag. */
    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    private static List<String> heard() {
        return logged("TrickyThree");
    }

    /** Answers the screen that the app started last for result, as its host would. */
    private Intent answer(int resultCode, Intent data) {
        // With no screen pending this yields null and reading .intent throws.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult finds the request code the screen was started with and calls the
        // Activity's onActivityResult.
        shadowOf(activity).receiveResult(screen, resultCode, data);
        idle();
        return screen;
    }

    @Test
    public void startPlacesBannerSetsUpBillingAndFacebook() {
        LinearLayout container = activity.findViewById(R.id.banner_container);
        // The adapter has put its banner in the container at index 0, hidden until shown.
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(PURCHASES_UPDATED).get(0) instanceof IabBroadcastReceiver);
        sdk.doFacebookLogin(true);
        // A canceled login screen is heard as result -1.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("onFacebookResult login -1"), heard());
    }

    @Test
    public void lifecycleReachesIronSourceAndDestroyIgnoresLateBilling() throws Exception {
        controller.pause().resume();
        assertTrue(logged("IronSource").containsAll(Arrays.asList("onPause", "onResume")));
        // The adapter declines the back key, so the Activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        sdk.doPay("coins", 1);
        // A purchase screen opened before destroy is answered after it: the adapter no longer
        // claims the answer, and the Play broadcast that follows reaches nobody, so the game hears
        // nothing.
        controller.pause().stop().destroy();
        assertFalse(sdk.onActivityResult(10001, Activity.RESULT_OK, play.pay("coins", "coins")));
        activity.getApplication().sendBroadcast(PURCHASES_UPDATED);
        idle();
        assertEquals(0, heard().size());
    }

    @Test
    public void iapCommentOpensStorePageOrGivenUrl() {
        // An empty URL opens the app's Play details page through a market: URI; a given URL is
        // opened as it is.
        sdk.doIapComment("");
        assertEquals(Uri.parse("market://details?id=com.rennonix.game.trickythree"),
                shadowOf(activity).getNextStartedActivity().getData());
        sdk.doIapComment(GAME);
        assertEquals(Uri.parse(GAME), shadowOf(activity).getNextStartedActivity().getData());

        // No app takes market:, a browser takes https.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rennonix.game.trickythree"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        sdk.doIapComment("");
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void restoreReportsPermanentAndRecoversConsumables() throws Exception {
        play.pay("remove_ads", "remove_ads");
        play.pay("coins", "coins");
        sdk.onDoInitQuery();
        // The permanent remove_ads is reported and kept, while coins is recovered with result 1
        // and consumed, leaving one owned purchase.
        assertEquals(Arrays.asList("onGetPermanentItemResult remove_ads", "onPayRecoveryResult 1 coins"), heard());
        assertEquals(1, play.getPurchases().size());

        play.pay("gems", "gems");
        // The broadcast triggers another query: remove_ads is reported again at index 2 and gems
        // is recovered at index 3.
        activity.getApplication().sendBroadcast(PURCHASES_UPDATED);
        idle();
        assertEquals("onPayRecoveryResult 1 gems", heard().get(3));

        // The debug clear recovers remove_ads too and consumes it, so nothing stays owned.
        sdk.DoDebugClearAllItems();
        assertEquals("onPayRecoveryResult 1 remove_ads", heard().get(4));
        assertEquals(0, play.getPurchases().size());
    }

    @Test
    public void nothingIsQueriedBeforeBillingSetupSucceeds() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class);
        // Binding is made to fail before setup, so billing setup reports unavailable; querying and
        // buying afterwards give no callback and open no screen.
        shadowOf(controller.get().getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        sdk = controller.setup().get().m_sdk;
        idle();
        play.pay("coins", "coins");
        sdk.onDoInitQuery();
        sdk.doPay("coins", 1);
        assertEquals(0, heard().size());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void buyFailsUnpaidAndConsumesOrKeepsWhatIsPaid() throws Exception {
        sdk.doPay("coins", 1);
        // A canceled purchase screen gives only onPayFailed.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("onPayFailed"), heard());

        sdk.doPay("coins", 1);
        answer(Activity.RESULT_OK, play.pay("coins", "coins"));
        sdk.doPay("remove_ads", 1);
        answer(Activity.RESULT_OK, play.pay("remove_ads", "remove_ads"));
        // Paid coins are consumed and reported with 1; paid remove_ads is kept and reported as
        // permanent, so one purchase remains.
        assertEquals(Arrays.asList("onPayFailed", "onPayResult 1 coins", "onGetPermanentItemResult remove_ads"), heard());
        assertEquals(1, play.getPurchases().size());
    }

    @Test
    public void buyingWhatIsOwnedRecoversItAndASecondScreenStillOpens() throws Exception {
        play.pay("gems", "gems");
        sdk.doPay("gems", 1);
        // Owned gems make the service refuse a purchase screen; the adapter recovers the purchase
        // instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("onPayRecoveryResult 1 gems"), heard());

        sdk.doPay("coins", 1);
        sdk.doPay("coins", 1);
        // Two taps open two screens; one is dropped unanswered, and answering the other still
        // completes the coins purchase.
        shadowOf(activity).getNextStartedActivityForResult();
        answer(Activity.RESULT_OK, play.pay("coins", "coins"));
        assertEquals("onPayResult 1 coins", heard().get(1));
    }

    @Test
    public void videoRewardsThenClosesAndTracksTheWatch() {
        sdk.doShowVideo(0);
        // A watched video is heard as 1 (rewarded) then 2 (closed), and an ad_watched event is
        // tracked.
        assertEquals(Arrays.asList("onViewVideoResult 1", "onViewVideoResult 2"), heard());
        assertTrue(logged("AppsFlyer").get(0).startsWith("trackEvent ad_watched"));
    }

    @Test
    public void noAdsWithoutAnIronSourceAppKey() {
        sdk.doShowInterstitialAd(0);
        sdk.doShowInterstitialAd(0);
        // Two requests log only one showInterstitial.
        assertEquals(1, logged("IronSource").stream().filter("showInterstitial"::equals).count());

        YiUSDKImpl_IronSource keyless = new YiUSDKImpl_IronSource();
        // With an empty IronSource key, the video answers 0 at once and no interstitial is shown,
        // so the count stays at 1.
        keyless.init(activity, "", "key", activity.findViewById(R.id.banner_container), activity);
        keyless.doShowVideo(0);
        keyless.doShowInterstitialAd(0);
        assertEquals(Arrays.asList("onViewVideoResult 0"), heard());
        assertEquals(1, logged("IronSource").stream().filter("showInterstitial"::equals).count());
    }

    @Test
    public void bannerLoadsOnlyAfterTwentySecondsThenShowsAndHides() throws Exception {
        View container = activity.findViewById(R.id.banner_container);
        View banner = ((LinearLayout) container).getChildAt(0);
        // Initialising IronSource with an empty key is what makes the first load fail.
        IronSource.init(activity, "", IronSource.AD_UNIT.BANNER);
        sdk.doShowBanner(true);
        // No load is requested within the first twenty seconds.
        assertFalse(logged("IronSource").contains("loadBanner"));
        // This is a real wait: each sleep adds just over twenty seconds to the test's run time.
        Thread.sleep(20_100);
        // The first load fails.
        sdk.doShowBanner(true);
        sdk.doShowBanner(true);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(logged("IronSource").contains("loadBanner"));
        // With a key set and another twenty seconds passed, one call loads the banner and the next
        // shows both it and the container.
        IronSource.init(activity, "key", IronSource.AD_UNIT.BANNER);
        Thread.sleep(20_100);
        sdk.doShowBanner(true);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        sdk.doShowBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        // Hiding makes both the banner and the container invisible.
        sdk.doShowBanner(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    private void logIn() {
        sdk.doFacebookLogin(true);
        // The answer's user_id and name are what the profile test later finds in the toast.
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "42").putExtra("name", "Ada"));
    }

    @Test
    public void facebookLoginCancelErrorAndLogout() {
        logIn();
        assertTrue(sdk.isFacebookLogin());
        sdk.doFacebookLogin(true);
        answer(Activity.RESULT_CANCELED, null);
        sdk.doFacebookLogin(true);
        answer(Activity.RESULT_FIRST_USER, null);
        sdk.doFacebookLogin(false);
        assertFalse(sdk.isFacebookLogin());
        // Login 1, cancel -1, error 0; logging out is heard as share -100 then login 0.
        assertEquals(Arrays.asList("onFacebookResult login 1", "onFacebookResult login -1", "onFacebookResult login 0",
                "onFacebookResult share -100", "onFacebookResult login 0"), heard());
    }

    @Test
    public void shareCountsOnlyWhenLoggedIn() {
        sdk.doFacebookLogin(false);
        // Logged out, sharing still opens the link but is heard as -1; logged in, OK, canceled and
        // other answers give 1, -1 and 0.
        sdk.doShareGameLink(GAME);
        assertEquals(Uri.parse(GAME), answer(Activity.RESULT_OK, null).getData());
        logIn();
        for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER}) {
            sdk.doShareGameLink(GAME);
            answer(resultCode, null);
        }
        assertEquals(Arrays.asList("onFacebookResult login 0", "onFacebookResult share -1", "onFacebookResult login 1",
                "onFacebookResult share 1", "onFacebookResult share -1", "onFacebookResult share 0"), heard());
    }

    @Test
    public void inviteReportsSentCanceledOrFailed() {
        // Invite answers map as OK 1, canceled -1, anything else 0.
        for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER}) {
            sdk.doInviteFriends();
            answer(resultCode, null);
        }
        assertEquals(Arrays.asList("onFacebookResult invite 1", "onFacebookResult invite -1", "onFacebookResult invite 0"), heard());
    }

    @Test
    public void loginInfoToastsTheProfile() {
        logIn();
        sdk.getLoginInfo(AccessToken.getCurrentAccessToken());
        // The profile arrives in a posted callback, so the looper must run before the toast
        // exists.
        idle();
        String toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast, toast.contains("\"id\":\"42\"") && toast.contains("\"name\":\"Ada\"") && toast.contains("picture"));
    }
}
