/*
 * Maps a TopResponse that carries no data to an Observable emitting just its code; no code value
 * makes the stream fail.
 */
package com.valratec.www.valratec.config;

import rx.Observable;
import rx.functions.Func1;

public class FlatMapVoid implements Func1<TopResponse<Void>, Observable<Integer>> {
    @Override
    public Observable<Integer> call(final TopResponse<Void> response) {
        return Observable.just(response.getCode());
    }
}
