/*
 * Lets the JavaScript caller pick one contact and returns its display name plus all its phone
 * numbers. The flow is: request the READ_CONTACTS permission, launch the contact picker, then
 * query the picked contact URI and the phone table. The result is a JSON object with contactsName
 * and a phoneNumber array, sent through loadSuccess; denial, cancel, empty queries and exceptions
 * each end in loadFail.
 */
package com.renrirex.feature.sandbox.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.PickContactLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.PermissionUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Open phoneBook
 */
public class FunOpenPhoneBook extends BSMJSPlugin {
    private static final String TAG = "FunOpenPhoneBook";
    private static final String PARAM_CONTACTS_NAME = "contactsName";
    private static final String PARAM_PHONE_NUMBER = "phoneNumber";

    /**
     * Created in the constructor from the ActivityResultCaller, as activity-result launchers
     * require.
     */
    private final PickContactLauncher pickContact;

    public FunOpenPhoneBook(ActivityResultCaller activityResultCaller) {
        super(MethodsCommon.FUN_OPEN_PHONE_BOOK, R.string.fun_open_phone_book);
        pickContact = new PickContactLauncher(activityResultCaller);
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // Nothing is launched until the permission result arrives. A denial reports
        // missing_contacts_permission.
        PermissionUtils.checkAndRequest(PermissionDefine.READ_CONTACTS, permissionLauncher, result -> {
            if (!result) {
                loadFail(R.string.missing_contacts_permission);
            } else {
                pickContact.launch(path -> {
                    // 失败通过return返回
                    if (path == null) {
                        loadFail(R.string.user_cancel);
                        return;
                    }

                    readContacts(path);
                });
            }
        });
    }

    /**
     * Reads the first row of the picked contact. If that row has HAS_PHONE_NUMBER equal to 1, it
     * collects every matching Phone.NUMBER by contact id. Both cursors are closed in finally on
     * every path, including the early return.
     */
    private void readContacts(Uri contactUri) {
        // 正常流程执行到这里contactUri应该不为null
        Cursor cursor = null;
        Cursor phoneCursor = null;
        try {
            // Backed by a LinkedHashMap, so contactsName is emitted before phoneNumber.
            JSONObject jsonObject = new JSONObject(new LinkedHashMap<>());
            ContentResolver resolver = permissionLauncher.getContext().getContentResolver();
            cursor = resolver.query(contactUri, null, null, null, null);
            // A null cursor or an empty result counts as a failure to read the contact.
            if (cursor == null || !cursor.moveToFirst()) {
                loadFail(R.string.failed_to_get_contacts);
                // Early return
                return;
            }

            int nameCol = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            String name = cursor.getString(nameCol);
            jsonObject.put(PARAM_CONTACTS_NAME, name);

            JSONArray jsonArray = new JSONArray();
            // The flag is read as a string. Only "1" triggers the phone query; any other value
            // leaves the number array empty.
            String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            if ("1".equalsIgnoreCase(hasPhoneNumber)) {
                // Phone rows are matched by CONTACT_ID equal to the contact's _ID, for example id
                // "42" selects every number stored for contact 42.
                phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);

                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        int phoneCol = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        jsonArray.put(phoneCursor.getString(phoneCol));
                    }
                }
            }
            // phoneNumber is always present, as an empty array when the contact has no numbers.
            jsonObject.put(PARAM_PHONE_NUMBER, jsonArray);
            loadSuccess(jsonObject);
        } catch (Exception e) {
            XLog.e(TAG, "readContacts", e);
            // Any exception, including a JSONException or a bad column index, is logged and
            // reported as an inner error.
            loadFail(SandboxConstants.INNER_ERROR);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }
}
