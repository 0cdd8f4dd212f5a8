// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served here). Asks the platform:
// permissions already granted (ContextCompat.checkSelfPermission) answer at once, on subscription;
// the others are requested through a headless RxPermissionsFragment added to the activity (or to the
// fragment's child fragment manager) and the answer is emitted when onRequestPermissionsResult comes.
// Nothing touches the activity before subscription, so it may be built in a field initialiser.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true once if every permission is granted (asking for the missing ones), else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** Emits one Permission combining the answers for all the given permissions. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one permission");
        }
        return Observable.defer(() -> requestAll(permissions).map(RxPermissions::combine).toObservable());
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        Context context = context();
        return context.getPackageManager().isPermissionRevokedByPolicy(permission, context.getPackageName());
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    private Single<List<Permission>> requestAll(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission) && !isRevoked(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Single.just(answerFromPlatform(permissions, new HashMap<>()));
        }
        Single<List<Permission>> asked = Single.defer(() ->
                headlessFragment().request(missing.toArray(new String[0])).map(answers -> {
                    Map<String, Permission> byName = new HashMap<>();
                    for (Permission answer : answers) {
                        byName.put(answer.name, answer);
                    }
                    return answerFromPlatform(permissions, byName);
                }));
        // Fragment transactions belong on the main thread.
        return Looper.myLooper() == Looper.getMainLooper()
                ? asked
                : asked.subscribeOn(AndroidSchedulers.mainThread());
    }

    /** Answers from the request results where there are some, else from the current platform state. */
    private List<Permission> answerFromPlatform(String[] permissions, Map<String, Permission> answered) {
        List<Permission> result = new ArrayList<>();
        for (String permission : permissions) {
            Permission answer = answered.get(permission);
            if (answer == null) {
                answer = new Permission(permission, isGranted(permission), false);
            }
            result.add(answer);
        }
        return result;
    }

    private static Permission combine(List<Permission> permissions) {
        StringBuilder names = new StringBuilder();
        boolean granted = true;
        boolean rationale = false;
        for (Permission p : permissions) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(p.name);
            granted &= p.granted;
            rationale |= p.shouldShowRequestPermissionRationale;
        }
        return new Permission(names.toString(), granted, rationale);
    }

    private RxPermissionsFragment headlessFragment() {
        FragmentManager manager = activity != null
                ? activity.getSupportFragmentManager()
                : fragment.getChildFragmentManager();
        Fragment existing = manager.findFragmentByTag(RxPermissionsFragment.TAG);
        if (existing instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) existing;
        }
        RxPermissionsFragment headless = new RxPermissionsFragment();
        manager.beginTransaction().add(headless, RxPermissionsFragment.TAG).commitNowAllowingStateLoss();
        return headless;
    }
}
