// Part of the RxPermissions stand-in (rxpermissions2, not served here): a headless fragment that the
// RxPermissions object adds to the activity (or to the parent fragment) to ask the platform for
// permissions and to receive onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.SingleSubject;

public class RxPermissionsFragment extends Fragment {
    static final String TAG = "com.tbruyelle.rxpermissions2.RxPermissionsFragment";

    // FragmentActivity accepts request codes of at most 16 bits from fragments.
    private static int nextRequestCode = 1;

    private final Map<Integer, SingleSubject<Permission[]>> pending = new HashMap<>();

    public RxPermissionsFragment() {
    }

    /** Asks the platform; the returned Single answers with one Permission per name, in order. */
    SingleSubject<Permission[]> request(String[] permissions) {
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xffff ? 1 : nextRequestCode + 1;
        SingleSubject<Permission[]> subject = SingleSubject.create();
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SingleSubject<Permission[]> subject = pending.remove(requestCode);
        if (subject == null) {
            return;
        }
        Permission[] answers = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            answers[i] = new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i]));
        }
        subject.onSuccess(answers);
    }
}
