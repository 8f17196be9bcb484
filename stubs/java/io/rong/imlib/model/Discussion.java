/*
 * Stand-in for the RongCloud IM library's discussion model (io.rong.imlib.model.Discussion): a copy
 * of one discussion as io.rong.imkit.RongIM keeps it.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {

    private final String creatorId;
    private final List<String> memberIdList;

    public Discussion(String creatorId, List<String> memberIdList) {
        this.creatorId = creatorId;
        this.memberIdList = new ArrayList<>(memberIdList);
    }

    public String getCreatorId() {
        return creatorId;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
