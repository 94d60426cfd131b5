/*
 * Unit checks of the small rules behind the screens: turning error responses and exceptions into
 * messages, handing out a ConsumableValue once, and the all-zero array test. It also checks that
 * login sends nothing while a field is empty and reports a server error, and that the toolbar
 * factory refuses other view-model classes. It extends AppTestBase for the mock backend and the
 * looper helpers.
 */
package it.altebex.trackme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import it.altebex.trackme.data.repository.network.ExceptionErrorMapper;
import it.altebex.trackme.data.repository.network.ResponseErrorParser;
import it.altebex.trackme.utils.ConsumableValue;
import it.altebex.trackme.utils.prefs.ArrayUtils;
import it.altebex.trackme.viewmodel.LoginViewModel;
import it.altebex.trackme.viewmodel.MainViewModel;
import it.altebex.trackme.viewmodel.ToolbarViewModelFactory;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.Test;

import retrofit2.Response;

public class RulesTest extends AppTestBase {

    /**
     * Wraps the body in an error Response with the given status and a JSON content type.
     */
    private static ResponseErrorParser parser(int code, String body) {
        return new ResponseErrorParser(
                Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void responseErrorParserReadsMsgUnlessUnauthorizedOrUnreadable() {
        // A 401 yields no error object at all, even when the body carries a msg.
        assertNull(parser(401, "{\"msg\":\"expired\"}").parseError());
        assertEquals("wrong pin", parser(500, "{\"msg\":\"wrong pin\"}").parseError().message);
        // A body that is not JSON gives an empty message rather than an exception.
        assertEquals("", parser(502, "<html><body>Bad Gateway</body></html>").parseError().message);

        // A body whose source throws IOException on the first read, to check parsing when the
        // stream fails.
        ResponseBody unreadable = new ResponseBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                // -1 means the length is unknown.
                return -1;
            }

            @Override
            public BufferedSource source() {
                return Okio.buffer(new ForwardingSource(new Buffer()) {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        throw new IOException("connection reset");
                    }
                });
            }
        };
        // A read failure also ends in an empty message.
        assertEquals("", new ResponseErrorParser(Response.error(500, unreadable)).parseError().message);
    }

    @Test
    public void exceptionErrorMapperKeepsOnlyAnIoMessage() {
        assertEquals("timeout", new ExceptionErrorMapper(new IOException("timeout")).toError().message);
        // Only an IOException keeps its message; any other exception gives null.
        assertNull(new ExceptionErrorMapper(new IllegalStateException("bug")).toError().message);
    }

    @Test
    public void consumableValueIsGivenOnce() {
        ConsumableValue<Boolean> value = new ConsumableValue<>(true);
        // The first consume returns the value, and every later one returns null.
        assertTrue(value.consume());
        assertNull(value.consume());
        assertNull(value.consume());
    }

    @Test
    public void arrayUtilsAllZeroNeedsAtLeastOneElement() {
        // An empty array is not all zero, so true means at least one element and every element
        // zero.
        assertFalse(ArrayUtils.isAllZero(new int[0]));
        assertTrue(ArrayUtils.isAllZero(new int[]{0, 0}));
        assertFalse(ArrayUtils.isAllZero(new int[]{0, -1}));
    }

    @Test
    public void loginSendsNothingWithAnEmptyFieldAndReportsAnError() throws Exception {
        LoginViewModel viewModel = new LoginViewModel();
        viewModel.username.setValue("mario.rossi");
        // With the password still empty, login must send nothing, so the request count stays 0.
        viewModel.login();
        assertEquals(0, backend.getRequestCount());

        // This 500 answer with a msg body is for the second attempt, made once both fields are
        // filled.
        backend.enqueue(new MockResponse().setResponseCode(500).setBody("{\"msg\":\"down\"}"));
        viewModel.password.setValue("1234");
        viewModel.login();
        idleUntil(() -> viewModel.getLoginOutcome().getValue() != null);
        // The outcome carries false, and loginSuccess is never set.
        assertFalse(viewModel.getLoginOutcome().getValue().consume());
        assertNull(viewModel.getLoginSuccess().getValue());
    }

    @Test
    public void toolbarFactoryRefusesAnotherViewModel() {
        // The factory only makes the toolbar view model, so asking it for MainViewModel throws.
        assertThrows(IllegalArgumentException.class,
                () -> new ToolbarViewModelFactory(R.color.colorPrimary, "title").create(MainViewModel.class));
    }
}
