package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The movie/getmoviedetail reply: one episode's film, its stage states, heal state and top
 * supporters.
 */
public class GetMovieDetail extends BaseResponse {

    @SerializedName("Data")
    private Moviedetail movieDetail;

    public Moviedetail getMovieDetail() {
        return movieDetail;
    }

    public static class Moviedetail {
        private String title;
        private String movieDesc;
        private String papaNo;
        private ActorState actorState;
        private ProjectHealState healState;
        private ArrayList<MoviePapaLists> papaInfoLists;

        public String getTitle() {
            return title;
        }

        public String getMovieDesc() {
            return movieDesc;
        }

        public String getPapaNo() {
            return papaNo;
        }

        public ActorState getActorState() {
            return actorState;
        }

        public ProjectHealState getHealState() {
            return healState;
        }

        public ArrayList<MoviePapaLists> getPapaInfoLists() {
            return papaInfoLists;
        }

        public static class ActorState extends ProjectActorState {
        }

        public static class MoviePapaLists extends ProjectPapaLists {
        }
    }
}
