/*
 * Tests the four-page certification wizard that student01 lands on after logging in. Pages are
 * reached through the wizard's pager adapter and filled by typing, clicking and taking photos. A
 * photo is a fake camera result fed back to the activity. After each step the test checks the cert
 * fields on the server's User. Bimp.tempSelectBitmap, a static list, holds pictures that have not
 * been uploaded yet, and the retry test waits on it.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.photo.util.Bimp;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import shopserver.User;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoCertFragmentTest extends AppTestCase {
    private SubActivity activity;

    private View page(int index) {
        // The wizard has to be the shown fragment, or the cast fails.
        PersonalInfoCertFragment wizard = (PersonalInfoCertFragment) shown(activity);
        return ((FragmentStatePagerAdapter) wizard.getPager().getAdapter()).getItem(index).getView();
    }

    private int currentPage() {
        return ((PersonalInfoCertFragment) shown(activity)).getPager().getCurrentItem();
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Idling the main looper runs posted work, such as toasts and page changes, before the
        // caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** The grid's last cell, the camera in the popup, and a picture from the camera. */
    private void takePhoto(View page) {
        GridView grid = (GridView) page.findViewById(R.id.mgv_pic);
        // The grid's last cell is the add cell, which opens the popup.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The picture goes back under the "data" extra as an 8×8 bitmap.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void takesAllFourStepsAndAppliesForTheLimit() throws Exception {
        activity = logIn("student01", "123456");
        User.Cert cert = server.state().userByName("student01").cert;
        View realName = page(0);
        // Waiting for the grid's adapter makes sure the page has finished setting up before it is
        // clicked.
        waitFor(() -> ((GridView) realName.findViewById(R.id.mgv_pic)).getAdapter() != null);
        click(realName, R.id.btn_next_step);
        // Submitting an empty page stops at the first missing field.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.et_user_name, "张三");
        type(realName, R.id.et_id_card_num, "11010119900101123X");
        click(realName, R.id.rb_female);
        takePhoto(realName);
        takePhoto(realName);
        click(realName, R.id.btn_next_step);
        // Two pictures are refused; three are the minimum.
        assertEquals("图片张数不得少于三张", ShadowToast.getTextOfLatestToast());
        takePhoto(realName);
        click(realName, R.id.btn_next_step);
        waitFor(() -> currentPage() == 1);
        assertEquals("张三", cert.cert_name);
        // The female button was chosen, and the server stores it as 0.
        assertEquals(0, cert.cert_sex);
        assertEquals(3, cert.cert_pic.size());

        View school = page(1);
        click(school, R.id.btn_next_step);
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());
        click(school, R.id.tv_degree_name);
        // The third row of the degree dialog is 本科, and the server stores it as 3.
        clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_degree), 2);
        assertEquals("本科", ((TextView) school.findViewById(R.id.tv_degree_name)).getText().toString());

        click(school, R.id.tv_institute_name);
        // The school picker is a chain of two activities started for result: the province list
        // first, then that province's schools.
        SubActivity provinces = startedForResult(activity);
        RecyclerView provinceList = (RecyclerView) provinces.findViewById(R.id.rv_province_name);
        waitFor(() -> provinceList.getAdapter() != null);
        clickRow(provinceList, 0);
        SubActivity schools = startedForResult(provinces);
        RecyclerView schoolList = (RecyclerView) schools.findViewById(R.id.rv_province_name);
        waitFor(() -> schoolList.getAdapter() != null);
        clickRow(schoolList, 1);
        // Results are returned innermost first, so the province screen passes the school back to
        // the wizard.
        returnResult(schools, provinces);
        returnResult(provinces, activity);
        assertEquals("清华大学", ((TextView) school.findViewById(R.id.tv_institute_name)).getText().toString());

        type(school, R.id.et_faculty, "计算机系");
        type(school, R.id.et_major, "软件工程");
        type(school, R.id.et_dormitory_address, "紫荆公寓1号楼");
        takePhoto(school);
        takePhoto(school);
        takePhoto(school);
        click(school, R.id.btn_next_step);
        waitFor(() -> currentPage() == 2);
        // The chosen school is stored by its id, 102.
        assertEquals(102, cert.security_school_id);
        assertEquals(3, cert.security_education);
        assertEquals(3, cert.security_pic.size());

        View contacts = page(2);
        for (int i = 1; i <= 2; i++) {
            type(contacts, i == 1 ? R.id.et_contact_name1 : R.id.et_contact_name2, "联系人" + i);
            type(contacts, i == 1 ? R.id.et_contact_relation1 : R.id.et_contact_relation2, "父亲");
            // Gives mobiles 13900000001 and 13900000002 for the two contacts.
            type(contacts, i == 1 ? R.id.et_contact_mobile1 : R.id.et_contact_mobile2, "1390000000" + i);
        }
        click(contacts, R.id.btn_next_step);
        waitFor(() -> currentPage() == 3);
        // The contacts go to the server as one value that holds the second mobile.
        assertTrue(cert.contacts.contains("13900000002"));

        click(page(3), R.id.btn_submit);
        waitForToast("认证通过");
        // A passed check saves authStatus 2 in the app's preferences and closes the activity.
        assertEquals(2, prefs().getInt("authStatus", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletesASavedPicture() throws Exception {
        User.Cert cert = server.state().userByName("student01").cert;
        for (int i = 0; i < 3; i++) {
            cert.cert_pic.add(server.state().upload(new byte[]{(byte) i}));
        }
        activity = logIn("student01", "123456");
        GridView grid = (GridView) page(0).findViewById(R.id.mgv_pic);
        // Three saved pictures plus the add cell.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        int first = cert.cert_pic.get(0).id;
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete).performClick();
        // Deleting cell 0 removes that picture on the server, and the grid then shrinks to two
        // pictures plus the add cell.
        waitForToast("删除图片成功");
        assertEquals(2, cert.cert_pic.size());
        assertTrue(cert.cert_pic.get(0).id != first);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void aCellRecycledForANewPictureOffersNoDelete() throws Exception {
        User.Cert cert = server.state().userByName("student01").cert;
        // One saved picture on each of the first two pages gives each grid two cells.
        cert.cert_pic.add(server.state().upload(new byte[]{0}));
        cert.security_pic.add(server.state().upload(new byte[]{1}));
        activity = logIn("student01", "123456");
        for (int index = 0; index < 2; index++) {
            GridView grid = (GridView) page(index).findViewById(R.id.mgv_pic);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        }
        takePhoto(page(0));
        for (int index = 0; index < 2; index++) {
            GridView grid = (GridView) page(index).findViewById(R.id.mgv_pic);
            View cell = grid.getAdapter().getView(0, null, grid);
            // The cell built for position 0, a saved picture, is reused for position 1. The delete
            // icon must be hidden again.
            grid.getAdapter().getView(1, cell, grid);
            assertEquals(View.GONE, cell.findViewById(R.id.iv_delete).getVisibility());
        }
    }

    @Test
    public void aSecondTryUploadsOnlyTheNewPictures() throws Exception {
        User.Cert cert = server.state().userByName("student01").cert;
        // The school page's fields are set on the server beforehand, so only its pictures are
        // needed.
        cert.security_education = 3;
        cert.security_school_id = 102;
        cert.security_school = "清华大学";
        cert.security_college = "计算机系";
        cert.security_major = "软件工程";
        cert.security_address = "紫荆公寓1号楼";
        activity = logIn("student01", "123456");
        View realName = page(0);
        waitFor(() -> ((GridView) realName.findViewById(R.id.mgv_pic)).getAdapter() != null);
        // The degree text appearing shows that the school page has loaded the saved data.
        waitFor(() -> "本科".equals(((TextView) page(1).findViewById(R.id.tv_degree_name)).getText().toString()));
        type(realName, R.id.et_user_name, "张三");
        type(realName, R.id.et_id_card_num, "11010119900101123X");
        for (int index = 0; index < 2; index++) {
            View page = page(index);
            cutNetwork();
            for (int i = 0; i < 3; i++) takePhoto(page);
            click(page, R.id.btn_next_step);
            // The failed upload clears the pending pictures.
            waitFor(() -> Bimp.tempSelectBitmap.isEmpty());
            Thread.sleep(500); // the other request of the try fails too, and may clear the pictures
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < 3; i++) takePhoto(page);
            restoreNetwork();
            // Online again, the second try uploads the three new pictures.
            click(page, R.id.btn_next_step);
            final int next = index + 1;
            waitFor(() -> currentPage() == next);
        }
        // Exactly three on each side shows that the failed try left nothing behind and that
        // nothing was uploaded twice.
        assertEquals(3, cert.cert_pic.size());
        assertEquals(3, cert.security_pic.size());
    }

    @Test
    public void leavingTheWizardLeavesNoPageBehind() throws Exception {
        activity = logIn("student01", "123456");
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Leaving the wizard takes all of its pages along, leaving only the login fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(activity) instanceof LoginFragment);
    }
}
