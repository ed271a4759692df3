package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The movie/addhealdetail reply: an episode's heal (funding) state with the owner's note and the
 * funding rules.
 */
public class AddHealDetailResponse extends BaseResponse {

    @SerializedName("Data")
    private AddHeal data;

    public AddHeal getData() {
        return data;
    }

    /**
     * healState, capitalCurrent and projectCapitalTotal come from ProjectHealState.
     */
    public static class AddHeal extends ProjectHealState {
        private String title;
        private String episodeNo;
        private String ownerAccount;
        private String projectOwnerNick;
        private String projectOwnerHeadImgUrl;
        private String ownerThinkingTitle;
        private String ownerThinkingContent;
        private String papaNum;
        private ArrayList<RulerVOs> crowdfundingRulerVOs;

        public String getTitle() {
            return title;
        }

        public String getEpisodeNo() {
            return episodeNo;
        }

        public String getOwnerAccount() {
            return ownerAccount;
        }

        public String getProjectOwnerNick() {
            return projectOwnerNick;
        }

        public String getProjectOwnerHeadImgUrl() {
            return projectOwnerHeadImgUrl;
        }

        public String getOwnerThinkingTitle() {
            return ownerThinkingTitle;
        }

        public String getOwnerThinkingContent() {
            return ownerThinkingContent;
        }

        public String getPapaNum() {
            return papaNum;
        }

        public ArrayList<RulerVOs> getCrowdfundingRulerVOs() {
            return crowdfundingRulerVOs;
        }

        public static class RulerVOs {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
