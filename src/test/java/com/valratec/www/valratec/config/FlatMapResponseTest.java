/*
 * Checks two Rx adapters that turn network results into either a value or an
 * org.wb.frame.config.Error. FlatMapResponse handles a failed HTTP Response, and FlatMapTopRes
 * handles a TopResponse envelope whose code field decides success. Each case subscribes a
 * TestSubscriber and reads its first error event or its single value.
 */
package com.valratec.www.valratec.config;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.wb.frame.config.Error;

import retrofit2.Response;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class FlatMapResponseTest {

    @Test
    public void httpErrorBecomesAnErrorWithCodeAndBody() {
        TestSubscriber<String> s = new TestSubscriber<>();
        ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), "gone");
        new FlatMapResponse<String>().call(Response.<String>error(404, body)).subscribe(s);
        // The cast throws ClassCastException if the adapter emits any Throwable other than Error.
        Error e = (Error) s.getOnErrorEvents().get(0);
        assertEquals(404, e.getCode());
        assertEquals("gone", e.getMessage());
    }

    @Test
    public void serverCodeOtherThan200BecomesAnErrorWithCodeAndInfo() {
        TestSubscriber<String> s = new TestSubscriber<>();
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted
        // here. The envelope's info field is what becomes the error's message.
        TopResponse<String> deleted = NetConfig.getInstance().getGson().fromJson("{code:900,info:'作品已删除',data:'x'}",
                new TypeToken<TopResponse<String>>() {}.getType());
        new FlatMapTopRes<String>().call(deleted).subscribe(s);
        Error e = (Error) s.getOnErrorEvents().get(0);
        assertEquals(900, e.getCode());
        assertEquals("作品已删除", e.getMessage());
        // A fresh subscriber is needed because the first one already holds the error event. Code
        // 200 is the success case, and it passes data through unchanged.
        s = new TestSubscriber<>();
        new FlatMapTopRes<String>().call(NetConfig.getInstance().getGson().<TopResponse<String>>fromJson(
                "{code:200,data:'x'}", new TypeToken<TopResponse<String>>() {}.getType())).subscribe(s);
        s.assertValue("x");
    }
}
