/*
 * Holds the list of AdModel entries parsed from a reply.
 */
package net.valnerel.common.internet.protocol.ad;

import java.util.List;

public class Ads {
    public List<AdModel> list;
}
