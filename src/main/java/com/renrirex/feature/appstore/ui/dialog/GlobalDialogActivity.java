/*
 * Hosts a DialogFragment, named by its class, inside an activity of its own, so the dialog can be
 * shown with only the application context. start puts the class name into the intent. onCreate
 * loads and constructs that class by reflection, shows it, and watches its lifecycle so the
 * activity finishes when the dialog is destroyed. Failures in loading or construction surface as
 * Fragment.InstantiationException.
 */
package com.renrirex.feature.appstore.ui.dialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.renrirex.xm.utils.Utils;

import java.lang.reflect.InvocationTargetException;

public class GlobalDialogActivity extends AppCompatActivity {
    private static final String DIALOG_CLASS = "dialog_class";

    public static void start(Class<? extends DialogFragment> clazz) {
        // Started from the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        Intent intent = new Intent(Utils.getApp(), GlobalDialogActivity.class);
        // Only the class name travels in the extra, so instantiate can build the class only if it
        // has a public no-argument constructor.
        intent.putExtra(DIALOG_CLASS, clazz.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends DialogFragment> loadFragmentClass(ClassLoader classLoader, String className) {
        try {
            // Passing false loads the class without running its static initialisation until it is
            // first used.
            Class<?> clazz = Class.forName(className, false, classLoader);
            return (Class<? extends DialogFragment>) clazz;
        } catch (ClassNotFoundException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + className + ": make sure class name exists", e);
        } catch (ClassCastException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + className + ": make sure class is a valid subclass of Fragment", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dialogClass = getIntent().getStringExtra(DIALOG_CLASS);
        if (dialogClass != null) {
            DialogFragment fragment = instantiate(GlobalDialogActivity.this.getClassLoader(), dialogClass);
            if (fragment != null) {
                fragment.show(getSupportFragmentManager(), dialogClass);
                // Finishing on ON_DESTROY closes the empty host once the dialog goes away. The
                // isChangingConfigurations check keeps a rotation, which also destroys the
                // fragment, from closing it.
                fragment.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations()) {
                        GlobalDialogActivity.this.finish();
                    }
                });
            }
        }

    }

    public DialogFragment instantiate(ClassLoader classLoader, String className) {
        try {
            Class<? extends DialogFragment> clazz = loadFragmentClass(classLoader, className);
            // getConstructor finds only a public no-argument constructor, and a missing one raises
            // NoSuchMethodException. An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException. Each case is rethrown with its own message.
            return clazz.getConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + className + ": make sure class name exists, is public, and has an" + " empty constructor that is public", e);
        } catch (NoSuchMethodException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + className + ": could not find Fragment constructor", e);
        } catch (InvocationTargetException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + className + ": calling Fragment constructor caused an exception", e);
        }
    }

}
