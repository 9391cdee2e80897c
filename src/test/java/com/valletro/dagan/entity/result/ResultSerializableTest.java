/*
 * Parses one list-shaped JSON answer into four result types, Java-serializes each one and reads it
 * back, then compares the two through Gson's JSON output.
 */
package com.valletro.dagan.entity.result;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ResultSerializableTest {

    /** A list answer as parsed from the server is written and read back whole, as in a bundle. */
    @Test
    public void parsedListAnswersSurviveSerialization() throws Exception {
        Gson gson = new Gson();
        // One empty list element plus all the paging fields, so every part of the data object is
        // filled.
        String json = "{\"status\":1,\"msg\":\"成功\",\"data\":{\"list\":[{}],\"page\":1,\"pageSize\":20,\"totalPage\":2,\"totalRow\":21}}";
        for (Class<? extends ResultComm> type : List.of(ResultActList.class, ResultAddressList.class,
                ResultArticleList.class, ResultChangeList.class)) {
            ResultComm answer = gson.fromJson(json, type);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(answer);
            }
            Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

            // Comparing JSON needs no equals on the result classes, and any field lost in
            // serialization shows up as a difference.
            assertEquals(gson.toJson(answer), gson.toJson(copy));
        }
    }
}
