/*
 * Feeds JSON bodies straight to BaseParcer.jsonParse, with no network involved. It checks the
 * fields read into UserModel and whether isExecuteSuccessAPI calls each reply a success.
 */
package jp.co.brimeren.amiple.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.UserModel;

/**
 * Every API reply goes through BaseParcer into a BaseModel subclass and is judged by
 * isExecuteSuccessAPI(): only "result":[0] is a success.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseParcerTest {

    @Test
    public void successReplyParsesIntoTheModelsOwnClass() {
        // jsonParse returns the model type it is given, so the result is a UserModel without a
        // cast and its fields can be read directly.
        UserModel model = new BaseParcer().jsonParse(new UserModel(),
                "{\"result\":[0],\"user_token\":\"t-1\",\"user_id\":\"7\",\"course\":3}");
        assertTrue(model.isExecuteSuccessAPI());
        assertEquals("t-1", model.mUserToken);
        assertEquals("7", model.mUserId);
        // The JSON number 3 under "course" comes back as the int 3 through getCourse.
        assertEquals(3, model.getCourse());
    }

    @Test
    public void errorCodesAndBrokenBodiesAreNoSuccess() {
        BaseParcer parcer = new BaseParcer();
        assertFalse(parcer.jsonParse(new BaseModel(), "{\"result\":[10]}").isExecuteSuccessAPI());
        // Beginning with 0 is not enough: a second code after it, as in [0,305], already makes the
        // reply a failure.
        assertFalse(parcer.jsonParse(new BaseModel(), "{\"result\":[0,305]}").isExecuteSuccessAPI());
        // A body with no "result" key at all also counts as a failure.
        assertFalse(parcer.jsonParse(new BaseModel(), "{\"user_id\":\"1\"}").isExecuteSuccessAPI());
        // Text that is not JSON still yields a model that reports failure. An empty body yields
        // null instead, so the result needs a null check before isExecuteSuccessAPI.
        BaseModel notJson = parcer.jsonParse(new BaseModel(), "<html>Bad Gateway</html>");
        assertNotNull(notJson);
        assertFalse(notJson.isExecuteSuccessAPI());
        assertNull(parcer.jsonParse(new BaseModel(), ""));
    }
}
