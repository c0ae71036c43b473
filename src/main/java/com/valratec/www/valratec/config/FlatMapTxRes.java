/*
 * Unwraps a TxResponse for flatMap: a ret of 0 emits its data, and any other ret fails the stream
 * with the error object the response itself supplies.
 */
package com.valratec.www.valratec.config;

import rx.Observable;
import rx.functions.Func1;

public class FlatMapTxRes<Data> implements Func1<TxResponse<Data>, Observable<Data>> {

    @Override
    public Observable<Data> call(TxResponse<Data> response) {

        /** Determines whether the interface is successful **/
        if (response.getRet() == 0) {
            return Observable.just(response.getData());
        } else {
            return Observable.error(response.getError());
        }
    }
}
