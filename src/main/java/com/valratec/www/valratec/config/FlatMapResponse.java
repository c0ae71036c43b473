/*
 * Turns a Retrofit response into an Observable for flatMap: a successful HTTP status emits the
 * body as is, and any other status fails the stream with an Error that holds the status code and
 * the error-body text.
 */
package com.valratec.www.valratec.config;

import java.io.IOException;

import org.wb.frame.config.Error;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class FlatMapResponse<Data> implements Func1<Response<Data>, Observable<Data>> {

    @Override
    public Observable<Data> call(Response<Data> response) {

        /** HTTP success **/
        if (response.isSuccessful()) {
            /** Don't need to judge the interface success status**/
            return Observable.just(response.body());
        } else {
            /** HTTP error **/
            try {
                return Observable.error(new Error(response.code(), response.errorBody().string()));
            } catch (IOException e) {
                // Reading the error body can itself throw; the exception message then takes the
                // place of the body text.
                return Observable.error(new Error(response.code(), e.getMessage()));
            }
        }
    }
}
