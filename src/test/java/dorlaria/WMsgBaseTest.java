package dorlaria;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class WMsgBaseTest {

    @Test
    public void requestRoundTrip() throws Exception {
        WMsgBase$WMsgRQ rq = WMsgBase$WMsgRQ.newBuilder()
                .setMainId2(7).setSubId2(3).setSn2(1234567890123L)
                .setData2(ByteString.copyFromUtf8("payload")).build();

        WMsgBase$WMsgRQ parsed = WMsgBase$WMsgRQ.parseFrom(rq.toByteArray());

        assertEquals(7, parsed.getMainId());
        assertEquals(3, parsed.getSubId());
        assertEquals(1234567890123L, parsed.getSn());
        assertEquals("payload", parsed.getData().toStringUtf8());

        WMsgBase$Create_BT_RQ bt = WMsgBase$Create_BT_RQ.parseFrom(WMsgBase$Create_BT_RQ.newBuilder()
                .setPath2("/Downloads").setSession2("s1").setPathType2(2).build().toByteArray());
        assertEquals("/Downloads", bt.getPath());
        assertEquals("s1", bt.getSession());
        assertEquals(2, bt.getPathType());
    }

    @Test
    public void replyCarriesNestedError() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        CodedOutputStream e = CodedOutputStream.newInstance(err);
        e.writeInt32(1, 404);
        e.writeString(2, "no such task");
        e.flush();
        ByteArrayOutputStream rp = new ByteArrayOutputStream();
        CodedOutputStream r = CodedOutputStream.newInstance(rp);
        r.writeBool(1, false);
        r.writeInt32(2, 9);
        r.writeByteArray(6, err.toByteArray());
        r.flush();

        WMsgBase$WMsgRP parsed = WMsgBase$WMsgRP.parseFrom(rp.toByteArray());

        assertEquals(9, parsed.getMainId());
        assertEquals(404, parsed.getErr().getErrNo());
        assertEquals("no such task", parsed.getErr().getErrMsg());
    }
}
