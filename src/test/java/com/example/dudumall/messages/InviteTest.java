/*
 * Checks the invite screens. With an invite code and user name stored in SPUtils,
 * MyInvitePartnerActivity shows the code and draws a QR image; zxing decodes that image back to
 * the server's invite link. The invitation button starts MyGenerateInvitationActivity with the
 * bitmap's bytes only once the image exists. That card screen shows the stored name and the code
 * image, and with external storage marked mounted it writes a PNG file to the external storage
 * directory.
 */
package com.example.dudumall.messages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.ui.mypartenr.MyGenerateInvitationActivity;
import com.example.dudumall.ui.mypartenr.MyInvitePartnerActivity;
import com.example.dudumall.utils.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends MessagesBase {

    @Test
    public void theQrCodeHoldsTheInviteLinkAndMakesTheInvitationCard() throws Exception {
        // What the log-in keeps for these screens.
        SPUtils.getInstance().put(WorkerConstant.invitecode, "Z10K7M");
        SPUtils.getInstance().put(WorkerConstant.username, "郑十");
        String link = get("interface/myInviteLink?tk=" + tk).get("object").getAsString();
        // The server's link must end with the register page and this user's code; the link is
        // passed as the assertion message so a failure shows it.
        assertTrue(link, link.endsWith("jsp/goRegister.jsp?code=Z10K7M"));

        final MyInvitePartnerActivity screen = Robolectric.buildActivity(MyInvitePartnerActivity.class).setup().get();
        assertEquals("邀请码：Z10K7M", ((TextView) screen.findViewById(R.id.codenumber)).getText().toString());
        final ImageView code = screen.findViewById(R.id.code);
        // The invitation waits for the code.
        click(screen.findViewById(R.id.invitation));
        // A click before the QR bitmap is drawn starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);

        // zxing's reader finds the link in the bitmap's pixels.
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels copies the ARGB pixels row by row, with the width as the stride, into the int
        // array that RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());

        click(screen.findViewById(R.id.invitation));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyGenerateInvitationActivity.class.getName(), next.getComponent().getClassName());
        // The bitmap travels to the card screen as a non-empty byte-array extra.
        assertTrue(next.getByteArrayExtra("bitmap").length > 0);

        // The storage state is set before the card screen is built, because the screen writes its
        // file as it is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyGenerateInvitationActivity card = Robolectric.buildActivity(MyGenerateInvitationActivity.class, next).setup().get();
        assertEquals("郑十", ((TextView) card.findViewById(R.id.username)).getText().toString());
        assertTrue(((ImageView) card.findViewById(R.id.imagecode)).getDrawable() instanceof BitmapDrawable);
        // A file longer than zero bytes shows that the card image was written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "amall_generateinvitation.png").length() > 0);
    }
}
