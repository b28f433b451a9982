/*
 * Declares a factory whose single make call returns a new decoder of type T. Its checked
 * exceptions are exactly those thrown when an instance is created through reflection, so a
 * reflective implementation can pass them straight to the caller.
 */
package com.renrirex.feature.common.widget.imageview.decoder;

import java.lang.reflect.InvocationTargetException;

public interface DecoderFactory<T> {

    /**
     * Produce a new instance of a decoder with type T.
     * @return a new instance of your decoder.
     * @throws IllegalAccessException if you do not have permission to access the class.
     * @throws InstantiationException if the decoder is an interface or abstract class.
     * @throws NoSuchMethodException if the provided decoder does not have a nullary public constructor.
     * @throws InvocationTargetException if your no argument constructor has thrown an exception.
     */
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}
