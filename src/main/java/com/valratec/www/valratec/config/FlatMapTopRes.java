/*
 * Unwraps a TopResponse inside flatMap: code 200 emits the data, and any other code ends the
 * stream with an Error that carries the code and the info text.
 */
package com.valratec.www.valratec.config;

import org.wb.frame.config.Error;

import rx.Observable;
import rx.functions.Func1;

public class FlatMapTopRes<Data> implements Func1<TopResponse<Data>, Observable<Data>> {

    @Override
    public Observable<Data> call(TopResponse<Data> response) {

        /** Determines whether the interface is successful **/
        if (response.getCode() == 200) {
            // The data is emitted even when it is null, as it is for Void responses.
            return Observable.just(response.getData());
        } else {
            return Observable.error(new Error(response.getCode(), response.getInfo()));
        }
    }
}
