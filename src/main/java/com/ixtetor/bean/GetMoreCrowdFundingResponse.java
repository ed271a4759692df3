package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of crowdfunding projects; pageSize and the counts arrive as text.
 */
public class GetMoreCrowdFundingResponse extends BaseResponse {

    @SerializedName("Data")
    private Entity data;

    public Entity getData() {
        return data;
    }

    public static class Entity {
        private String pageSize;
        private ArrayList<CrowdFundingProject> crowdFundingProjectList;

        public String getPageSize() {
            return pageSize;
        }

        public ArrayList<CrowdFundingProject> getCrowdFundingProjectList() {
            return crowdFundingProjectList;
        }

        /**
         * haveFinished is "Y" once the project is finished.
         */
        public static class CrowdFundingProject {
            private String piId;
            private String projectName;
            private String projectDesc;
            private String crowdfundingProjectCoverUrl;
            private String projectOwnerNick;
            private String projectUpdateEpisode;
            private String projectTotalEpisode;
            private String projectLogNums;
            private String projectCommentNums;
            private String haveFinished;

            public String getPiId() {
                return piId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectDesc() {
                return projectDesc;
            }

            public String getCrowdfundingProjectCoverUrl() {
                return crowdfundingProjectCoverUrl;
            }

            public String getProjectOwnerNick() {
                return projectOwnerNick;
            }

            public String getProjectUpdateEpisode() {
                return projectUpdateEpisode;
            }

            public String getProjectTotalEpisode() {
                return projectTotalEpisode;
            }

            public String getProjectLogNums() {
                return projectLogNums;
            }

            public String getProjectCommentNums() {
                return projectCommentNums;
            }

            public String getHaveFinished() {
                return haveFinished;
            }
        }
    }
}
