package com.renrirex.qdgandroid;

/**
 * A Trigger Class to verify proper dependency configuration of Android DataBinding Library.
 *
 * In order to use Android DataBinding library, we need to have androidx.lifecycle:lifecycle-*
 * dependencies in the app:dependencies block. If Android Studio complains about missing references
 * to LifecycleOwner class when building the project but you think you have the correct
 * dependencies, this class can be used as a safe-guard since a compilation error here is faster
 * to debug compared to DataBinding library's own compiler errors.
 *
 */
public class DataBindingTriggerClass {}
