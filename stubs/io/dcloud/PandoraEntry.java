/*
 * Stand-in for the app framework's entry activity, which no registry serves: a plain screen that
 * the notification's tap opens.
 */
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}
