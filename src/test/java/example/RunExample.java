/*
 * Starts StandInServer as the proxy, creates GameActivity so its onCreate opens the dialog, then
 * walks the dialog's decor view to print every visible view and draw the whole tree into a PNG.
 */
package example;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import services.StandInServer;

/*
 Runs the README's example under Robolectric with the stand-in services up, leaves the dialog on
 screen, prints the views that it shows and saves a picture of it. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunExample {

    @Test
    public void showDialog() throws Exception {
        StandInServer server = StandInServer.startAsProxy();
        Robolectric.buildActivity(GameActivity.class).setup();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        print(root, "");
        // The decor view has its size from the layout pass when the dialog was shown; a zero width
        // or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/example-dialog.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/example-dialog.png");
        server.stop();
    }

    /**
     * Prints one line per visible view, indented two spaces per level, for example "EditText
     * xf_edt_phone hint "…" 200x40"; a view that is not VISIBLE is skipped along with all its
     * children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0 get a resource name, which leaves out View.NO_ID (-1).
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Buttons and EditTexts are TextViews, so their text and hint are printed as well.
        text += view instanceof TextView && ((TextView) view).getHint() != null ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
