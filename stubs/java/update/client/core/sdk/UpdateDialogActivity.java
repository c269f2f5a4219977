/*
 * Stand-in for the update checker SDK's own prompt of a newer client (see UpdateClientManager):
 * a dialog naming the version the server offers. No package can be downloaded here, so a tap
 * only closes it.
 */
package update.client.core.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UpdateDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发现新版本");
        TextView text = new TextView(this);
        text.setText("新版本 " + getIntent().getStringExtra("versionName") + " 可以更新");
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
