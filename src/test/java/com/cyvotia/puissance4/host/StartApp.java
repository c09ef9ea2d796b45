/*
 * Launches the app under Robolectric outside a normal test run and reports what its first screen
 * shows. main first checks, from the manifest, that the Application class and the activities with
 * a category are on the classpath. It then runs launch through JUnitCore so that the Robolectric
 * runner sets up the Android environment, and exits with 0 only on success. launch makes the
 * studio server and the billing binding available first, then resolves the launcher activity from
 * the package manager. Finally it prints the visible view tree and draws the decor view into a
 * PNG.
 */
package com.cyvotia.puissance4.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import example.studio.StudioServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, not a test: starts the app under Robolectric as a device would (the manifest's
 * Application, then its launcher activity), prints the screen's visible texts and controls and
 * writes target/screen.png. Run it with {@code mvn -q test-compile exec:exec}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  public static void main(String[] args) throws Exception {
    // Checking the classes first gives a short message instead of a runner failure caused by a
    // class absent from the build.
    String missing = missingClasses();
    if (missing != null) {
      System.out.println("Could not launch the app: " + missing + " (left out of the build, see pom.xml)");
      System.exit(1);
    }
    // Running through JUnitCore rather than calling launch directly is what makes the RunWith
    // runner create the Robolectric environment.
    Result result = JUnitCore.runClasses(StartApp.class);
    result.getFailures().forEach(f -> System.out.println("Could not launch: " + f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The manifest's Application and launcher activity classes that the build does not hold. */
  private static String missingClasses() throws Exception {
    // The manifest path is relative, so the program must run from the project directory.
    org.w3c.dom.Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File("src/main/AndroidManifest.xml"));
    String pkg = manifest.getDocumentElement().getAttribute("package");
    StringBuilder missing = new StringBuilder();
    Element application = (Element) manifest.getElementsByTagName("application").item(0);
    checkClass(pkg, application.getAttribute("android:name"), missing);
    NodeList activities = manifest.getElementsByTagName("activity");
    for (int i = 0; i < activities.getLength(); i++) {
      Element activity = (Element) activities.item(i);
      // Activities are checked when they declare any category element, which takes in the launcher
      // activity.
      if (activity.getElementsByTagName("category").getLength() > 0) {
        checkClass(pkg, activity.getAttribute("android:name"), missing);
      }
    }
    // null means nothing is missing; otherwise the class names are joined with commas.
    return missing.length() == 0 ? null : missing.toString();
  }

  private static void checkClass(String pkg, String name, StringBuilder missing) {
    // A name starting with a dot is relative to the manifest's package, as Android resolves it:
    // ".Main" under package "a.b" becomes "a.b.Main".
    String className = name.startsWith(".") ? pkg + name : name;
    try {
      // Passing false loads the class without running its static initializers, so only its
      // presence is tested.
      Class.forName(className, false, StartApp.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      missing.append(missing.length() == 0 ? "" : ", ").append(className);
    }
  }

  @Test
  public void launch() throws Exception {
    // The studio's web service (replacement, on this machine) and the Play Store's billing service (stand-in)
    StudioServer.start();
    // Binding an intent with this action and package is answered with the binder of the locally
    // set up service, so the app's billing code connects without the store app.
    Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
        new ComponentName("com.android.vending", InAppBillingService.class.getName()),
        Robolectric.setupService(InAppBillingService.class).onBind(billing));

    // The activity is found as on a device, by resolving the main launcher intent for the app's
    // package; the first match is used.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(main, 0);
    Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
        .asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
    // Idling runs the work posted during setup before the screen is read.
    shadowOf(android.os.Looper.getMainLooper()).idle();

    View root = activity.getWindow().getDecorView();
    System.out.println("Screen: " + launcher.getName());
    print(root);

    // Math.max keeps the bitmap at least 1 by 1, because a bitmap cannot be created with a zero
    // width or height, as happens before the root is laid out.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // The quality of 100 has no effect for PNG, which is lossless.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture of the screen: " + png.getPath());
  }

  private static void print(View view) {
    // A view that is not visible hides its whole subtree, so the walk stops here.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Views with text are printed by their text; otherwise clickable views are printed by id name,
    // so a control without text still shows up.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
    } else if (view.isClickable()) {
      System.out.println("  " + view.getClass().getSimpleName() + " control: " + idName(view));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  private static String idName(View view) {
    // getResourceEntryName throws for an id that is not a resource id, such as one made at run
    // time.
    return view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
  }
}
