/*
 * Drives the first-run path under Robolectric through the AppStart rule: the intro's skip leads to
 * the paywall, whose back button leads to the guide, whose select button leads to the business
 * info screen. Each step reads the intent the previous screen started and launches it by hand, and
 * results are handed back with receiveResult. The tests check three things: the typed business
 * reaches storage, a photo taken for the logo goes on to the crop screen, and a camera permission
 * granted late still opens the camera.
 */
package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.invoice.dao.DelegateHolder;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputLogoActivity;
import com.cyveria.invoice.billing.VipBillingActivityBeforeGuide;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstRunJobTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void theBusinessTypedInTheGuideIsStored() throws Exception {
        // A fresh data folder is assumed, so the first activity the splash starts is the intro;
        // the cast fails otherwise.
        IntroActivityV3 intro = (IntroActivityV3) app.start().get(0);
        intro.skipView.performClick();
        Activity paywall = app.launch(AppStart.next(intro, VipBillingActivityBeforeGuide.class));
        paywall.findViewById(R.id.toolbar_back).performClick();
        GuideActivity guide = (GuideActivity) app.launch(AppStart.next(paywall, GuideActivity.class));
        // The guide's first child page holds the template picture, which loads after launch.
        ImageView firstPage = ((ViewGroup) guide.guideView).getChildAt(0).findViewById(R.id.template_page_container);
        // AppStart.await advances the main looper in 50 ms steps until the page has a drawable,
        // and fails after its two-minute bound.
        AppStart.await(() -> firstPage.getDrawable() != null);
        guide.selectButton.performClick();
        // The intent is kept because receiveResult must be given the same intent the guide
        // started.
        Intent forInfo = AppStart.next(guide, GuideInputBusinessInfoActivity.class);
        GuideInputBusinessInfoActivity info = (GuideInputBusinessInfoActivity) app.launch(forInfo);
        info.nameInput.setText("Ann's Bakery");
        info.emailInput.setText("ann@bakery.example");
        info.phoneInput.setText("555 0100");
        info.addressInput.setText("1 Main St");
        info.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Robolectric does not pass the info screen's result back on its own; once it is
        // delivered, the guide finishes.
        shadowOf(guide).receiveResult(forInfo, Activity.RESULT_OK, null);
        assertTrue(guide.isFinishing());

        // The primary business's createTime serves as its id in the repository.
        long id = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        // The save completes off the main thread, so the looper runs until the stored row carries
        // the typed name.
        AppStart.await(() -> repo.getBusinessById(id) != null && "Ann's Bakery".equals(repo.getBusinessById(id).getName()));
        // Dropping the singleton makes getInstance build a new manager, so the assertions below
        // read the stored business and not the copy held in memory.
        InvoiceManager.instance = null;
        Business stored = InvoiceManager.getInstance().getPrimaryBusiness();
        assertEquals("Ann's Bakery", stored.getName());
        assertEquals("ann@bakery.example", stored.getEmail());
        assertEquals("555 0100", stored.getPhone());
        assertEquals("1 Main St", stored.getAddressLine1());
    }

    /** The first run's business screen, past the intro, the paywall and the guide's template. */
    private GuideInputBusinessInfoActivity guideBusinessInfo() {
        IntroActivityV3 intro = (IntroActivityV3) app.start().get(0);
        intro.skipView.performClick();
        Activity paywall = app.launch(AppStart.next(intro, VipBillingActivityBeforeGuide.class));
        paywall.findViewById(R.id.toolbar_back).performClick();
        GuideActivity guide = (GuideActivity) app.launch(AppStart.next(paywall, GuideActivity.class));
        // Unlike the first test, this selects without waiting for the template picture.
        guide.selectButton.performClick();
        return (GuideInputBusinessInfoActivity) app.launch(AppStart.next(guide, GuideInputBusinessInfoActivity.class));
    }

    /** A finger on the logo, then the menu's camera row; the device has a camera. */
    private static void takeLogoPhoto(GuideInputBusinessInfoActivity info) {
        shadowOf(info.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // The touch opens the logo menu as a popup window.
        ExportJobTest.touch(info, info.logoView);
        // The popup is reached through the application's shadow as the latest one shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action3).performClick();
    }

    @Test
    public void aPhotoTakenForTheLogoGoesOnToTheCrop() {
        GuideInputBusinessInfoActivity info = guideBusinessInfo();
        // The permission is granted first, so the camera row starts the capture directly with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        takeLogoPhoto(info);
        Intent capture = shadowOf(info).getNextStartedActivity();
        // EXTRA_OUTPUT is the uri the camera writes the photo to.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        assertNotNull(photo);
        // The result carries no data, so the crop screen can only get the photo through the saved
        // output uri.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo.toString(), AppStart.next(info, EditSelectPicActivity.class).getStringExtra("img_url"));
    }

    @Test
    public void theCameraAskedForOpensOnceAllowedThoughTheScreenLeftJustBeforeIsDestroyedMeanwhile() {
        GuideInputBusinessInfoActivity info = guideBusinessInfo();
        // A plain click opens the same menu; its action1 row starts the logo list screen.
        info.logoView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action1).performClick();
        // setup() creates, starts, resumes and shows the screen. It is built outside
        // AppStart.launch, so the rule does not destroy it, and the test destroys it itself at the
        // chosen moment.
        ActivityController<InputLogoActivity> logos = Robolectric.buildActivity(InputLogoActivity.class, AppStart.next(info, InputLogoActivity.class)).setup();
        logos.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(logos.get().isFinishing());
        takeLogoPhoto(info);
        // Without the permission, Robolectric records the request as a started activity with this
        // action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(info).getNextStartedActivity().getAction());
        // The screen left just before is destroyed between the request and the answer.
        logos.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The answer is handed straight to the screen that asked, with request code 0.
        info.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivity().getAction());
    }
}
