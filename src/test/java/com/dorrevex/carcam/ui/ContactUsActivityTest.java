/*
 * Checks the contact screen's two rows under Robolectric. The website row must start a view intent
 * for the site address. The phone row must start a dial intent whose tel: URI comes from the
 * service_number string.
 */
package com.dorrevex.carcam.ui;

import android.content.Intent;
import android.net.Uri;

import com.dorrevex.carcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void websiteRowOpensBrowserAndPhoneRowOpensDialer() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contact.findViewById(R.id.item_website).performClick();
        Intent intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.vendor-site.example"), intent.getData());

        contact.findViewById(R.id.item_phone).performClick();
        // getNextStartedActivity removes the intent it returns, so this read sees only the dial
        // intent started by the phone row.
        intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals(Uri.parse("tel:" + contact.getString(R.string.service_number)), intent.getData());
    }
}
