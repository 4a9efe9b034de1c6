package net.valnerel.common.internet.protocol.ad;

import java.io.Serializable;

public class AdModel implements Serializable {
    public String imgurl;
    public String redirecturl;
    public String title;
    /** "ads" for the home pop-up, "recharge" for the recharge list. */
    public String type;
}
