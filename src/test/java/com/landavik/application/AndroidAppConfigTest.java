/*
 * Runs AndroidAppConfig under Robolectric to check which API it chooses and the values it derives
 * from the context and the device id it is given. Outside the test lab it uses the production base
 * URL and key. Setting the system setting "firebase.test.lab" to "true" switches it to the
 * development URL and key.
 */
package com.landavik.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AndroidAppConfigTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void productionApiOutsideTheTestLab() {
        AppConfig config = new AndroidAppConfig(context, "device-1");
        assertTrue(config.useProductionApi());
        assertEquals("http://localhost:8089/api/", config.getClientApiBaseUrl());
        assertEquals("production-key", config.getClientApiKey());
        assertEquals("device-1", config.getUniqueDeviceId());
        // The device id passes through unchanged, and the expected version string joins two values
        // with a slash.
        assertEquals("4835/3.11.2", config.getApplicationVersion());
    }

    @Test
    public void developmentApiInTheTestLab() {
        // This write must come before the config is built, since the config decides which API to
        // use from the setting.
        Settings.System.putString(context.getContentResolver(), "firebase.test.lab", "true");
        AppConfig config = new AndroidAppConfig(context, "device-1");
        assertFalse(config.useProductionApi());
        assertEquals("http://localhost:8089/dev/api/", config.getClientApiBaseUrl());
        assertEquals("development-key", config.getClientApiKey());
    }

    @Test
    @Config(qualifiers = "sv")
    public void legalUrlTakesTheLanguageAndTheBrand() {
        // The "sv" qualifier sets the locale, and the URL ends with that language and then a brand
        // segment.
        assertEquals("http://localhost:8089/legal/sv/Mariehamnstaxi", new AndroidAppConfig(context, "d").getLegalUrl());
    }
}
