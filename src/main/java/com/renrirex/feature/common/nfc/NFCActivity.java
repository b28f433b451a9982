/*
 * Reads the ID of an NFC tag held to the device and returns it to the caller as an uppercase
 * hexadecimal string. onCreate prepares a pending intent that relaunches this same activity, plus
 * intent filters and tech lists read from an XML resource. onResume and onPause switch foreground
 * dispatch on and off, so tags only reach this page while it is in front. Each delivered intent,
 * whether the launch intent or one arriving through onNewIntent, goes through handleIntent. That
 * method sets the result and finishes on the first tag that has an ID.
 */
package com.renrirex.feature.common.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renrirex.feature.common.R;
import com.renrirex.qdgandroid.databinding.NfcActivityMainBinding;
import com.renrirex.xm.log.XLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取NFC标签：页面在前台时接收贴近的标签，读到后把标签ID（十六进制大写）
 * 通过 "nfc_info" 返回给调用方；取消返回 RESULT_CANCELED。
 */
public class NFCActivity extends AppCompatActivity {
    private static final String TAG = "NFCActivity";
    public static final String NFC_INFO = "nfc_info";

    private NfcActivityMainBinding binding;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;
    private String[][] techLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.nfc_activity_main);
        binding.nfcBtnCancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            binding.nfcTvTips.setText("设备不支持NFC");
            // Without an adapter, the setup below is skipped and nfcAdapter stays null. onResume
            // and onPause check for that null before touching dispatch.
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            // A disabled adapter only changes the tip. Dispatch is still set up below.
            binding.nfcTvTips.setText("NFC未开启，请在系统设置中开启NFC");
        }

        // 前台分发：标签交给本页面（singleTop，走 onNewIntent）
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From Android 12 on, a PendingIntent must state its mutability. It is mutable here so the
        // system can add the tag extras to the intent it delivers.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        intentFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        };
        techLists = readTechLists();

        // 由系统的标签分发直接启动时
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Foreground dispatch may only be enabled while the activity is resumed and must be
            // disabled in onPause, so these two calls stay paired.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // NDEF_DISCOVERED is accepted as well, although the filters list only the tech and tag
        // actions, because the launch intent can come from the system's own tag dispatch.
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            return;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Intents without a tag or without an ID are logged and ignored, which leaves the page
        // open for the next tag.
        if (tag == null || tag.getId() == null) {
            XLog.w(TAG, "no tag in " + action);
            return;
        }
        String info = toHex(tag.getId());
        XLog.i(TAG, "read tag " + info);
        Intent data = new Intent();
        data.putExtra(NFC_INFO, info);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 支持的标签技术，来自 xml/nfc_tech_filter（每个 tech-list 一组）
     */
    private String[][] readTechLists() {
        // Each tech-list element becomes one String array of its trimmed tech names. Tech elements
        // outside a tech-list, and a tech-list that never reaches its end tag, are not added.
        List<String[]> lists = new ArrayList<>();
        try (XmlResourceParser parser = getResources().getXml(R.xml.nfc_tech_filter)) {
            List<String> current = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "tech-list".equals(parser.getName())) {
                    current = new ArrayList<>();
                } else if (event == XmlPullParser.START_TAG && "tech".equals(parser.getName()) && current != null) {
                    // nextText reads the element text and leaves the parser on the tech end tag,
                    // so the following next call moves past it.
                    current.add(parser.nextText().trim());
                } else if (event == XmlPullParser.END_TAG && "tech-list".equals(parser.getName()) && current != null) {
                    lists.add(current.toArray(new String[0]));
                    current = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // On a parse error, the lists completed before the failure are still returned. If
            // there are none, the result is an empty array.
            XLog.e(TAG, "read nfc_tech_filter fail", e);
        }
        return lists.toArray(new String[0][]);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02X on a byte prints two uppercase digits without sign extension. For example, ID
            // bytes 0x04 and 0xA1 give 04A1.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
