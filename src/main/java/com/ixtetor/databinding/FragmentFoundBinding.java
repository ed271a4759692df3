/*
 * Gives typed access to the views of the fragment_found layout and keeps one click listener
 * applied to five of them. A static table maps each view id to a slot in the array that
 * mapBindings fills, and the constructor casts each slot into a public final field. Callers get an
 * instance through inflate or bind, then hand over a listener with setOnClick or setVariable. The
 * setters and executeBindings share mOnClick and the mDirtyFlags bit field, which is read and
 * written under the instance lock. A pass reads the flags, clears them, and copies the listener
 * onto the views only when bit 0x2 or 0x4 is set.
 */
package com.ixtetor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.view.MyGridView;
import com.ixtetor.view.RoundCornerImageView;

/**
 * Every view field is final and assigned once in the constructor. After construction only mData,
 * mOnClick and mDirtyFlags change, and the only views this class touches again are the five "more"
 * TextViews.
 */
public class FragmentFoundBinding extends ViewDataBinding {

    /**
     * No included layouts are declared here, so null is what reaches mapBindings as its includes
     * argument.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a layout view id to its slot in the bindings array built by the constructor. The slot
     * numbers form a contract with the constructor's casts. If a put here and a cast there
     * disagree on an index, the field gets the wrong view or construction fails with
     * ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids are mapped to slots 6 through 200, which is 195 entries. Slots 0 to 5 have no entry
        // in this table and are the six views whose tags the constructor clears.
        sViewsWithIds.put(R.id.swipelayout, 6);
        sViewsWithIds.put(R.id.mNestedScrollView, 7);
        sViewsWithIds.put(R.id.tv_comic, 8);
        sViewsWithIds.put(R.id.iamge_comic, 9);
        // Twelve cards follow, each taking six consecutive slots in the order img, episodeNo,
        // name, read, rl_grade, tv_grade, starting at 10. Card k's image is at 10 + 6(k - 1), so
        // card 3 gets 22 and its tv_grade3 gets 27. Card 12 ends at 81.
        sViewsWithIds.put(R.id.img1, 10);
        sViewsWithIds.put(R.id.episodeNo1, 11);
        sViewsWithIds.put(R.id.name1, 12);
        sViewsWithIds.put(R.id.read1, 13);
        sViewsWithIds.put(R.id.rl_grade1, 14);
        sViewsWithIds.put(R.id.tv_grade1, 15);
        sViewsWithIds.put(R.id.img2, 16);
        sViewsWithIds.put(R.id.episodeNo2, 17);
        sViewsWithIds.put(R.id.name2, 18);
        sViewsWithIds.put(R.id.read2, 19);
        sViewsWithIds.put(R.id.rl_grade2, 20);
        sViewsWithIds.put(R.id.tv_grade2, 21);
        sViewsWithIds.put(R.id.img3, 22);
        sViewsWithIds.put(R.id.episodeNo3, 23);
        sViewsWithIds.put(R.id.name3, 24);
        sViewsWithIds.put(R.id.read3, 25);
        sViewsWithIds.put(R.id.rl_grade3, 26);
        sViewsWithIds.put(R.id.tv_grade3, 27);
        sViewsWithIds.put(R.id.img4, 28);
        sViewsWithIds.put(R.id.episodeNo4, 29);
        sViewsWithIds.put(R.id.name4, 30);
        sViewsWithIds.put(R.id.read4, 31);
        sViewsWithIds.put(R.id.rl_grade4, 32);
        sViewsWithIds.put(R.id.tv_grade4, 33);
        sViewsWithIds.put(R.id.img5, 34);
        sViewsWithIds.put(R.id.episodeNo5, 35);
        sViewsWithIds.put(R.id.name5, 36);
        sViewsWithIds.put(R.id.read5, 37);
        sViewsWithIds.put(R.id.rl_grade5, 38);
        sViewsWithIds.put(R.id.tv_grade5, 39);
        sViewsWithIds.put(R.id.img6, 40);
        sViewsWithIds.put(R.id.episodeNo6, 41);
        sViewsWithIds.put(R.id.name6, 42);
        sViewsWithIds.put(R.id.read6, 43);
        sViewsWithIds.put(R.id.rl_grade6, 44);
        sViewsWithIds.put(R.id.tv_grade6, 45);
        sViewsWithIds.put(R.id.img7, 46);
        sViewsWithIds.put(R.id.episodeNo7, 47);
        sViewsWithIds.put(R.id.name7, 48);
        sViewsWithIds.put(R.id.read7, 49);
        sViewsWithIds.put(R.id.rl_grade7, 50);
        sViewsWithIds.put(R.id.tv_grade7, 51);
        sViewsWithIds.put(R.id.img8, 52);
        sViewsWithIds.put(R.id.episodeNo8, 53);
        sViewsWithIds.put(R.id.name8, 54);
        sViewsWithIds.put(R.id.read8, 55);
        sViewsWithIds.put(R.id.rl_grade8, 56);
        sViewsWithIds.put(R.id.tv_grade8, 57);
        sViewsWithIds.put(R.id.img9, 58);
        sViewsWithIds.put(R.id.episodeNo9, 59);
        sViewsWithIds.put(R.id.name9, 60);
        sViewsWithIds.put(R.id.read9, 61);
        sViewsWithIds.put(R.id.rl_grade9, 62);
        sViewsWithIds.put(R.id.tv_grade9, 63);
        sViewsWithIds.put(R.id.img10, 64);
        sViewsWithIds.put(R.id.episodeNo10, 65);
        sViewsWithIds.put(R.id.name10, 66);
        sViewsWithIds.put(R.id.read10, 67);
        sViewsWithIds.put(R.id.rl_grade10, 68);
        sViewsWithIds.put(R.id.tv_grade10, 69);
        sViewsWithIds.put(R.id.img11, 70);
        sViewsWithIds.put(R.id.episodeNo11, 71);
        sViewsWithIds.put(R.id.name11, 72);
        sViewsWithIds.put(R.id.read11, 73);
        sViewsWithIds.put(R.id.rl_grade11, 74);
        sViewsWithIds.put(R.id.tv_grade11, 75);
        sViewsWithIds.put(R.id.img12, 76);
        sViewsWithIds.put(R.id.episodeNo12, 77);
        sViewsWithIds.put(R.id.name12, 78);
        sViewsWithIds.put(R.id.read12, 79);
        sViewsWithIds.put(R.id.rl_grade12, 80);
        sViewsWithIds.put(R.id.tv_grade12, 81);
        // The _new section repeats the same six-slot card pattern from 84 after its two header
        // slots 82 and 83. Card k's image is at 84 + 6(k - 1), so card 12 gives 150 and its last
        // view, tv_grade12_new, lands on 155.
        sViewsWithIds.put(R.id.tv_new, 82);
        sViewsWithIds.put(R.id.iamge_new, 83);
        sViewsWithIds.put(R.id.img1_new, 84);
        sViewsWithIds.put(R.id.episodeNo1_new, 85);
        sViewsWithIds.put(R.id.name1_new, 86);
        sViewsWithIds.put(R.id.read1_new, 87);
        sViewsWithIds.put(R.id.rl_grade1_new, 88);
        sViewsWithIds.put(R.id.tv_grade1_new, 89);
        sViewsWithIds.put(R.id.img2_new, 90);
        sViewsWithIds.put(R.id.episodeNo2_new, 91);
        sViewsWithIds.put(R.id.name2_new, 92);
        sViewsWithIds.put(R.id.read2_new, 93);
        sViewsWithIds.put(R.id.rl_grade2_new, 94);
        sViewsWithIds.put(R.id.tv_grade2_new, 95);
        sViewsWithIds.put(R.id.img3_new, 96);
        sViewsWithIds.put(R.id.episodeNo3_new, 97);
        sViewsWithIds.put(R.id.name3_new, 98);
        sViewsWithIds.put(R.id.read3_new, 99);
        sViewsWithIds.put(R.id.rl_grade3_new, 100);
        sViewsWithIds.put(R.id.tv_grade3_new, 101);
        sViewsWithIds.put(R.id.img4_new, 102);
        sViewsWithIds.put(R.id.episodeNo4_new, 103);
        sViewsWithIds.put(R.id.name4_new, 104);
        sViewsWithIds.put(R.id.read4_new, 105);
        sViewsWithIds.put(R.id.rl_grade4_new, 106);
        sViewsWithIds.put(R.id.tv_grade4_new, 107);
        sViewsWithIds.put(R.id.img5_new, 108);
        sViewsWithIds.put(R.id.episodeNo5_new, 109);
        sViewsWithIds.put(R.id.name5_new, 110);
        sViewsWithIds.put(R.id.read5_new, 111);
        sViewsWithIds.put(R.id.rl_grade5_new, 112);
        sViewsWithIds.put(R.id.tv_grade5_new, 113);
        sViewsWithIds.put(R.id.img6_new, 114);
        sViewsWithIds.put(R.id.episodeNo6_new, 115);
        sViewsWithIds.put(R.id.name6_new, 116);
        sViewsWithIds.put(R.id.read6_new, 117);
        sViewsWithIds.put(R.id.rl_grade6_new, 118);
        sViewsWithIds.put(R.id.tv_grade6_new, 119);
        sViewsWithIds.put(R.id.img7_new, 120);
        sViewsWithIds.put(R.id.episodeNo7_new, 121);
        sViewsWithIds.put(R.id.name7_new, 122);
        sViewsWithIds.put(R.id.read7_new, 123);
        sViewsWithIds.put(R.id.rl_grade7_new, 124);
        sViewsWithIds.put(R.id.tv_grade7_new, 125);
        sViewsWithIds.put(R.id.img8_new, 126);
        sViewsWithIds.put(R.id.episodeNo8_new, 127);
        sViewsWithIds.put(R.id.name8_new, 128);
        sViewsWithIds.put(R.id.read8_new, 129);
        sViewsWithIds.put(R.id.rl_grade8_new, 130);
        sViewsWithIds.put(R.id.tv_grade8_new, 131);
        sViewsWithIds.put(R.id.img9_new, 132);
        sViewsWithIds.put(R.id.episodeNo9_new, 133);
        sViewsWithIds.put(R.id.name9_new, 134);
        sViewsWithIds.put(R.id.read9_new, 135);
        sViewsWithIds.put(R.id.rl_grade9_new, 136);
        sViewsWithIds.put(R.id.tv_grade9_new, 137);
        sViewsWithIds.put(R.id.img10_new, 138);
        sViewsWithIds.put(R.id.episodeNo10_new, 139);
        sViewsWithIds.put(R.id.name10_new, 140);
        sViewsWithIds.put(R.id.read10_new, 141);
        sViewsWithIds.put(R.id.rl_grade10_new, 142);
        sViewsWithIds.put(R.id.tv_grade10_new, 143);
        sViewsWithIds.put(R.id.img11_new, 144);
        sViewsWithIds.put(R.id.episodeNo11_new, 145);
        sViewsWithIds.put(R.id.name11_new, 146);
        sViewsWithIds.put(R.id.read11_new, 147);
        sViewsWithIds.put(R.id.rl_grade11_new, 148);
        sViewsWithIds.put(R.id.tv_grade11_new, 149);
        sViewsWithIds.put(R.id.img12_new, 150);
        sViewsWithIds.put(R.id.episodeNo12_new, 151);
        sViewsWithIds.put(R.id.name12_new, 152);
        sViewsWithIds.put(R.id.read12_new, 153);
        sViewsWithIds.put(R.id.rl_grade12_new, 154);
        sViewsWithIds.put(R.id.tv_grade12_new, 155);
        sViewsWithIds.put(R.id.tv_sevenday, 156);
        sViewsWithIds.put(R.id.iamge_sevenday, 157);
        sViewsWithIds.put(R.id.layout_sevenday, 158);
        sViewsWithIds.put(R.id.rl_doujin, 159);
        sViewsWithIds.put(R.id.tv_fan, 160);
        // The fan cards take five slots each (img, desc, episodeNo, name, read), starting at 162
        // after header slots 160 and 161. Card k's image is at 162 + 5(k - 1), so card 6 gives 187
        // and fan_read6 gives 191.
        sViewsWithIds.put(R.id.iamge_fan1, 161);
        sViewsWithIds.put(R.id.fan_img1, 162);
        sViewsWithIds.put(R.id.fan_desc1, 163);
        sViewsWithIds.put(R.id.fan_episodeNo1, 164);
        sViewsWithIds.put(R.id.fan_name1, 165);
        sViewsWithIds.put(R.id.fan_read1, 166);
        sViewsWithIds.put(R.id.fan_img2, 167);
        sViewsWithIds.put(R.id.fan_desc2, 168);
        sViewsWithIds.put(R.id.fan_episodeNo2, 169);
        sViewsWithIds.put(R.id.fan_name2, 170);
        sViewsWithIds.put(R.id.fan_read2, 171);
        sViewsWithIds.put(R.id.fan_img3, 172);
        sViewsWithIds.put(R.id.fan_desc3, 173);
        sViewsWithIds.put(R.id.fan_episodeNo3, 174);
        sViewsWithIds.put(R.id.fan_name3, 175);
        sViewsWithIds.put(R.id.fan_read3, 176);
        sViewsWithIds.put(R.id.fan_img4, 177);
        sViewsWithIds.put(R.id.fan_desc4, 178);
        sViewsWithIds.put(R.id.fan_episodeNo4, 179);
        sViewsWithIds.put(R.id.fan_name4, 180);
        sViewsWithIds.put(R.id.fan_read4, 181);
        sViewsWithIds.put(R.id.fan_img5, 182);
        sViewsWithIds.put(R.id.fan_desc5, 183);
        sViewsWithIds.put(R.id.fan_episodeNo5, 184);
        sViewsWithIds.put(R.id.fan_name5, 185);
        sViewsWithIds.put(R.id.fan_read5, 186);
        sViewsWithIds.put(R.id.fan_img6, 187);
        sViewsWithIds.put(R.id.fan_desc6, 188);
        sViewsWithIds.put(R.id.fan_episodeNo6, 189);
        sViewsWithIds.put(R.id.fan_name6, 190);
        sViewsWithIds.put(R.id.fan_read6, 191);
        // The remaining single views take slots 192 to 200. The highest slot, 200, is why the
        // constructor asks mapBindings for 201 slots. Adding a view means taking 201 and raising
        // that count to match.
        sViewsWithIds.put(R.id.layout_Starlist, 192);
        sViewsWithIds.put(R.id.tv_Starlist, 193);
        sViewsWithIds.put(R.id.imageview, 194);
        sViewsWithIds.put(R.id.recyclerview, 195);
        sViewsWithIds.put(R.id.iv_updates, 196);
        sViewsWithIds.put(R.id.tv_updates, 197);
        sViewsWithIds.put(R.id.iamge_updates, 198);
        sViewsWithIds.put(R.id.layout_updates, 199);
        sViewsWithIds.put(R.id.tv_invite_actor, 200);
    }
    // views
    public final TextView episodeNo1;
    /**
     * Card fields come in pairs. The plain field points into the first twelve-card section of the
     * table and the New field into the second, e.g. episodeNo10 is slot 65 and episodeNo10New is
     * slot 139.
     */
    public final TextView episodeNo10;
    public final TextView episodeNo10New;
    public final TextView episodeNo11;
    public final TextView episodeNo11New;
    public final TextView episodeNo12;
    public final TextView episodeNo12New;
    public final TextView episodeNo1New;
    public final TextView episodeNo2;
    public final TextView episodeNo2New;
    public final TextView episodeNo3;
    public final TextView episodeNo3New;
    public final TextView episodeNo4;
    public final TextView episodeNo4New;
    public final TextView episodeNo5;
    public final TextView episodeNo5New;
    public final TextView episodeNo6;
    public final TextView episodeNo6New;
    public final TextView episodeNo7;
    public final TextView episodeNo7New;
    public final TextView episodeNo8;
    public final TextView episodeNo8New;
    public final TextView episodeNo9;
    public final TextView episodeNo9New;
    /**
     * The fan fields cover the six five-slot cards that run from slot 162 to 191.
     */
    public final TextView fanDesc1;
    public final TextView fanDesc2;
    public final TextView fanDesc3;
    public final TextView fanDesc4;
    public final TextView fanDesc5;
    public final TextView fanDesc6;
    public final TextView fanEpisodeNo1;
    public final TextView fanEpisodeNo2;
    public final TextView fanEpisodeNo3;
    public final TextView fanEpisodeNo4;
    public final TextView fanEpisodeNo5;
    public final TextView fanEpisodeNo6;
    public final RoundCornerImageView fanImg1;
    public final RoundCornerImageView fanImg2;
    public final RoundCornerImageView fanImg3;
    public final RoundCornerImageView fanImg4;
    public final RoundCornerImageView fanImg5;
    public final RoundCornerImageView fanImg6;
    public final TextView fanName1;
    public final TextView fanName2;
    public final TextView fanName3;
    public final TextView fanName4;
    public final TextView fanName5;
    public final TextView fanName6;
    public final TextView fanRead1;
    public final TextView fanRead2;
    public final TextView fanRead3;
    public final TextView fanRead4;
    public final TextView fanRead5;
    public final TextView fanRead6;
    public final ImageView iamgeComic;
    public final ImageView iamgeFan1;
    public final ImageView iamgeNew;
    public final ImageView iamgeSevenday;
    public final ImageView iamgeUpdates;
    public final ImageView imageview;
    public final RoundCornerImageView img1;
    public final RoundCornerImageView img10;
    public final RoundCornerImageView img10New;
    public final RoundCornerImageView img11;
    public final RoundCornerImageView img11New;
    public final RoundCornerImageView img12;
    public final RoundCornerImageView img12New;
    public final RoundCornerImageView img1New;
    public final RoundCornerImageView img2;
    public final RoundCornerImageView img2New;
    public final RoundCornerImageView img3;
    public final RoundCornerImageView img3New;
    public final RoundCornerImageView img4;
    public final RoundCornerImageView img4New;
    public final RoundCornerImageView img5;
    public final RoundCornerImageView img5New;
    public final RoundCornerImageView img6;
    public final RoundCornerImageView img6New;
    public final RoundCornerImageView img7;
    public final RoundCornerImageView img7New;
    public final RoundCornerImageView img8;
    public final RoundCornerImageView img8New;
    public final RoundCornerImageView img9;
    public final RoundCornerImageView img9New;
    public final ImageView ivUpdates;
    public final LinearLayout layoutSevenday;
    public final LinearLayout layoutStarlist;
    public final LinearLayout layoutUpdates;
    public final NestedScrollView mNestedScrollView;
    // variables
    private String mData;
    /**
     * Bit 0x2 records a new click listener and bit 0x4 a full invalidation, and executeBindings
     * reacts to either through the mask 0x6. The initial -1 has every bit set. The constructor's
     * invalidateAll replaces it with 0x4 before any pass is requested.
     */
    private long mDirtyFlags = -1;
    /**
     * One listener is shared by all five "more" views. The setter only stores it. It reaches the
     * views only inside executeBindings.
     */
    private View.OnClickListener mOnClick;
    /**
     * The layout's root view, slot 0. It is kept private, and its tag is cleared in the
     * constructor.
     */
    private final LinearLayout mboundView0;
    /**
     * more, moreComic, moreFan, moreNew and moreSevenday are slots 5, 1, 4, 2 and 3. They are the
     * only targets of executeBindings, and every other field is handed to callers untouched.
     */
    public final TextView more;
    public final TextView moreComic;
    public final TextView moreFan;
    public final TextView moreNew;
    public final TextView moreSevenday;
    public final TextView name1;
    public final TextView name10;
    public final TextView name10New;
    public final TextView name11;
    public final TextView name11New;
    public final TextView name12;
    public final TextView name12New;
    public final TextView name1New;
    public final TextView name2;
    public final TextView name2New;
    public final TextView name3;
    public final TextView name3New;
    public final TextView name4;
    public final TextView name4New;
    public final TextView name5;
    public final TextView name5New;
    public final TextView name6;
    public final TextView name6New;
    public final TextView name7;
    public final TextView name7New;
    public final TextView name8;
    public final TextView name8New;
    public final TextView name9;
    public final TextView name9New;
    public final TextView read1;
    public final TextView read10;
    public final TextView read10New;
    public final TextView read11;
    public final TextView read11New;
    public final TextView read12;
    public final TextView read12New;
    public final TextView read1New;
    public final TextView read2;
    public final TextView read2New;
    public final TextView read3;
    public final TextView read3New;
    public final TextView read4;
    public final TextView read4New;
    public final TextView read5;
    public final TextView read5New;
    public final TextView read6;
    public final TextView read6New;
    public final TextView read7;
    public final TextView read7New;
    public final TextView read8;
    public final TextView read8New;
    public final TextView read9;
    public final TextView read9New;
    public final MyGridView recyclerview;
    public final RelativeLayout rlDoujin;
    public final RelativeLayout rlGrade1;
    public final RelativeLayout rlGrade10;
    public final RelativeLayout rlGrade10New;
    public final RelativeLayout rlGrade11;
    public final RelativeLayout rlGrade11New;
    public final RelativeLayout rlGrade12;
    public final RelativeLayout rlGrade12New;
    public final RelativeLayout rlGrade1New;
    public final RelativeLayout rlGrade2;
    public final RelativeLayout rlGrade2New;
    public final RelativeLayout rlGrade3;
    public final RelativeLayout rlGrade3New;
    public final RelativeLayout rlGrade4;
    public final RelativeLayout rlGrade4New;
    public final RelativeLayout rlGrade5;
    public final RelativeLayout rlGrade5New;
    public final RelativeLayout rlGrade6;
    public final RelativeLayout rlGrade6New;
    public final RelativeLayout rlGrade7;
    public final RelativeLayout rlGrade7New;
    public final RelativeLayout rlGrade8;
    public final RelativeLayout rlGrade8New;
    public final RelativeLayout rlGrade9;
    public final RelativeLayout rlGrade9New;
    public final SwipeRefreshLayout swipelayout;
    public final TextView tvComic;
    public final TextView tvFan;
    public final TextView tvGrade1;
    public final TextView tvGrade10;
    public final TextView tvGrade10New;
    public final TextView tvGrade11;
    public final TextView tvGrade11New;
    public final TextView tvGrade12;
    public final TextView tvGrade12New;
    public final TextView tvGrade1New;
    public final TextView tvGrade2;
    public final TextView tvGrade2New;
    public final TextView tvGrade3;
    public final TextView tvGrade3New;
    public final TextView tvGrade4;
    public final TextView tvGrade4New;
    public final TextView tvGrade5;
    public final TextView tvGrade5New;
    public final TextView tvGrade6;
    public final TextView tvGrade6New;
    public final TextView tvGrade7;
    public final TextView tvGrade7New;
    public final TextView tvGrade8;
    public final TextView tvGrade8New;
    public final TextView tvGrade9;
    public final TextView tvGrade9New;
    public final TextView tvInviteActor;
    public final TextView tvNew;
    public final TextView tvSevenday;
    public final TextView tvStarlist;
    public final TextView tvUpdates;
    // runtime functions
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes the generic setter by variable id: 3 goes to setData and 8 goes to setOnClick.
        // Any other id returns false, so a caller can tell this layout has no such variable. The
        // casts are plain Java casts, so a non-String for 3 or a non-listener for 8 throws
        // ClassCastException, while null passes through either one.
        switch(variableId) {
            case 3 :
                setData((String) variable);
                return true;
            case 8 :
                setOnClick((android.view.View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    public void setData(String Data) {
        this.mData = Data;
    }
    public String getData() {
        return mData;
    }
    /**
     * Stores the listener before setting bit 0x2 under the lock. A pass that takes the lock
     * afterwards therefore sees both the bit and the new listener. There is no equality check, so
     * setting the same listener again still marks the binding dirty and asks for a pass.
     */
    public void setOnClick(View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change with id 8, the same id setVariable maps to this setter. requestRebind
        // then asks for an executeBindings pass instead of touching the views here.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Returns the stored listener. Until the next pass runs, this can differ from what the five
     * views actually hold.
     */
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is read once into a local, so all five views receive the same instance even
        // if setOnClick runs partway through the pass.
        android.view.View.OnClickListener onClick = mOnClick;
        // 0x6 covers bit 0x2 from setOnClick and bit 0x4 from invalidateAll. Example: flags 0x2
        // give 0x2 & 0x6 = 2, so the listeners are set, whereas flags 0 skip the block. A null
        // listener is applied to each view as is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.more.setOnClickListener(onClick);
            this.moreComic.setOnClickListener(onClick);
            this.moreFan.setOnClickListener(onClick);
            this.moreNew.setOnClickListener(onClick);
            this.moreSevenday.setOnClickListener(onClick);
        }
    }
    /**
     * Builds the view table once. mapBindings returns an array of 201 slots, indices 0 to 200,
     * placing the id-mapped views according to sViewsWithIds. Each cast below must match the
     * actual view class at that slot in the layout, or construction fails with ClassCastException.
     */
    public FragmentFoundBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 201, sIncludes, sViewsWithIds);
        // Assignments run alphabetically by field, not by slot, so check each index against the
        // static table. For example, episodeNo1 at 11 is the second view of card 1 (10 + 1), and
        // episodeNo10 at 65 is the second view of card 10 (64 + 1).
        this.episodeNo1 = (TextView) bindings[11];
        this.episodeNo10 = (TextView) bindings[65];
        this.episodeNo10New = (TextView) bindings[139];
        this.episodeNo11 = (TextView) bindings[71];
        this.episodeNo11New = (TextView) bindings[145];
        this.episodeNo12 = (TextView) bindings[77];
        this.episodeNo12New = (TextView) bindings[151];
        this.episodeNo1New = (TextView) bindings[85];
        this.episodeNo2 = (TextView) bindings[17];
        this.episodeNo2New = (TextView) bindings[91];
        this.episodeNo3 = (TextView) bindings[23];
        this.episodeNo3New = (TextView) bindings[97];
        this.episodeNo4 = (TextView) bindings[29];
        this.episodeNo4New = (TextView) bindings[103];
        this.episodeNo5 = (TextView) bindings[35];
        this.episodeNo5New = (TextView) bindings[109];
        this.episodeNo6 = (TextView) bindings[41];
        this.episodeNo6New = (TextView) bindings[115];
        this.episodeNo7 = (TextView) bindings[47];
        this.episodeNo7New = (TextView) bindings[121];
        this.episodeNo8 = (TextView) bindings[53];
        this.episodeNo8New = (TextView) bindings[127];
        this.episodeNo9 = (TextView) bindings[59];
        this.episodeNo9New = (TextView) bindings[133];
        this.fanDesc1 = (TextView) bindings[163];
        this.fanDesc2 = (TextView) bindings[168];
        this.fanDesc3 = (TextView) bindings[173];
        this.fanDesc4 = (TextView) bindings[178];
        this.fanDesc5 = (TextView) bindings[183];
        this.fanDesc6 = (TextView) bindings[188];
        this.fanEpisodeNo1 = (TextView) bindings[164];
        this.fanEpisodeNo2 = (TextView) bindings[169];
        this.fanEpisodeNo3 = (TextView) bindings[174];
        this.fanEpisodeNo4 = (TextView) bindings[179];
        this.fanEpisodeNo5 = (TextView) bindings[184];
        this.fanEpisodeNo6 = (TextView) bindings[189];
        // Fan images sit at the first slot of each five-slot fan card: 162, 167, 172, 177, 182 and
        // 187.
        this.fanImg1 = (RoundCornerImageView) bindings[162];
        this.fanImg2 = (RoundCornerImageView) bindings[167];
        this.fanImg3 = (RoundCornerImageView) bindings[172];
        this.fanImg4 = (RoundCornerImageView) bindings[177];
        this.fanImg5 = (RoundCornerImageView) bindings[182];
        this.fanImg6 = (RoundCornerImageView) bindings[187];
        this.fanName1 = (TextView) bindings[165];
        this.fanName2 = (TextView) bindings[170];
        this.fanName3 = (TextView) bindings[175];
        this.fanName4 = (TextView) bindings[180];
        this.fanName5 = (TextView) bindings[185];
        this.fanName6 = (TextView) bindings[190];
        this.fanRead1 = (TextView) bindings[166];
        this.fanRead2 = (TextView) bindings[171];
        this.fanRead3 = (TextView) bindings[176];
        this.fanRead4 = (TextView) bindings[181];
        this.fanRead5 = (TextView) bindings[186];
        this.fanRead6 = (TextView) bindings[191];
        this.iamgeComic = (ImageView) bindings[9];
        this.iamgeFan1 = (ImageView) bindings[161];
        this.iamgeNew = (ImageView) bindings[83];
        this.iamgeSevenday = (ImageView) bindings[157];
        this.iamgeUpdates = (ImageView) bindings[198];
        this.imageview = (ImageView) bindings[194];
        this.img1 = (RoundCornerImageView) bindings[10];
        this.img10 = (RoundCornerImageView) bindings[64];
        this.img10New = (RoundCornerImageView) bindings[138];
        this.img11 = (RoundCornerImageView) bindings[70];
        this.img11New = (RoundCornerImageView) bindings[144];
        this.img12 = (RoundCornerImageView) bindings[76];
        this.img12New = (RoundCornerImageView) bindings[150];
        this.img1New = (RoundCornerImageView) bindings[84];
        this.img2 = (RoundCornerImageView) bindings[16];
        this.img2New = (RoundCornerImageView) bindings[90];
        this.img3 = (RoundCornerImageView) bindings[22];
        this.img3New = (RoundCornerImageView) bindings[96];
        this.img4 = (RoundCornerImageView) bindings[28];
        this.img4New = (RoundCornerImageView) bindings[102];
        this.img5 = (RoundCornerImageView) bindings[34];
        this.img5New = (RoundCornerImageView) bindings[108];
        this.img6 = (RoundCornerImageView) bindings[40];
        this.img6New = (RoundCornerImageView) bindings[114];
        this.img7 = (RoundCornerImageView) bindings[46];
        this.img7New = (RoundCornerImageView) bindings[120];
        this.img8 = (RoundCornerImageView) bindings[52];
        this.img8New = (RoundCornerImageView) bindings[126];
        this.img9 = (RoundCornerImageView) bindings[58];
        this.img9New = (RoundCornerImageView) bindings[132];
        this.ivUpdates = (ImageView) bindings[196];
        this.layoutSevenday = (LinearLayout) bindings[158];
        this.layoutStarlist = (LinearLayout) bindings[192];
        this.layoutUpdates = (LinearLayout) bindings[199];
        this.mNestedScrollView = (NestedScrollView) bindings[7];
        // Slots 0 through 5 are the six views missing from sViewsWithIds: the root and the five
        // "more" TextViews. Each of them has its tag set to null once it has been placed in the
        // array.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.more = (TextView) bindings[5];
        this.more.setTag(null);
        this.moreComic = (TextView) bindings[1];
        this.moreComic.setTag(null);
        this.moreFan = (TextView) bindings[4];
        this.moreFan.setTag(null);
        this.moreNew = (TextView) bindings[2];
        this.moreNew.setTag(null);
        this.moreSevenday = (TextView) bindings[3];
        this.moreSevenday.setTag(null);
        this.name1 = (TextView) bindings[12];
        this.name10 = (TextView) bindings[66];
        this.name10New = (TextView) bindings[140];
        this.name11 = (TextView) bindings[72];
        this.name11New = (TextView) bindings[146];
        this.name12 = (TextView) bindings[78];
        this.name12New = (TextView) bindings[152];
        this.name1New = (TextView) bindings[86];
        this.name2 = (TextView) bindings[18];
        this.name2New = (TextView) bindings[92];
        this.name3 = (TextView) bindings[24];
        this.name3New = (TextView) bindings[98];
        this.name4 = (TextView) bindings[30];
        this.name4New = (TextView) bindings[104];
        this.name5 = (TextView) bindings[36];
        this.name5New = (TextView) bindings[110];
        this.name6 = (TextView) bindings[42];
        this.name6New = (TextView) bindings[116];
        this.name7 = (TextView) bindings[48];
        this.name7New = (TextView) bindings[122];
        this.name8 = (TextView) bindings[54];
        this.name8New = (TextView) bindings[128];
        this.name9 = (TextView) bindings[60];
        this.name9New = (TextView) bindings[134];
        this.read1 = (TextView) bindings[13];
        this.read10 = (TextView) bindings[67];
        this.read10New = (TextView) bindings[141];
        this.read11 = (TextView) bindings[73];
        this.read11New = (TextView) bindings[147];
        this.read12 = (TextView) bindings[79];
        this.read12New = (TextView) bindings[153];
        this.read1New = (TextView) bindings[87];
        this.read2 = (TextView) bindings[19];
        this.read2New = (TextView) bindings[93];
        this.read3 = (TextView) bindings[25];
        this.read3New = (TextView) bindings[99];
        this.read4 = (TextView) bindings[31];
        this.read4New = (TextView) bindings[105];
        this.read5 = (TextView) bindings[37];
        this.read5New = (TextView) bindings[111];
        this.read6 = (TextView) bindings[43];
        this.read6New = (TextView) bindings[117];
        this.read7 = (TextView) bindings[49];
        this.read7New = (TextView) bindings[123];
        this.read8 = (TextView) bindings[55];
        this.read8New = (TextView) bindings[129];
        this.read9 = (TextView) bindings[61];
        this.read9New = (TextView) bindings[135];
        // This slot, 195, is cast to MyGridView. The view declared in the layout must be of that
        // class for the cast to succeed.
        this.recyclerview = (MyGridView) bindings[195];
        this.rlDoujin = (RelativeLayout) bindings[159];
        this.rlGrade1 = (RelativeLayout) bindings[14];
        this.rlGrade10 = (RelativeLayout) bindings[68];
        this.rlGrade10New = (RelativeLayout) bindings[142];
        this.rlGrade11 = (RelativeLayout) bindings[74];
        this.rlGrade11New = (RelativeLayout) bindings[148];
        this.rlGrade12 = (RelativeLayout) bindings[80];
        this.rlGrade12New = (RelativeLayout) bindings[154];
        this.rlGrade1New = (RelativeLayout) bindings[88];
        this.rlGrade2 = (RelativeLayout) bindings[20];
        this.rlGrade2New = (RelativeLayout) bindings[94];
        this.rlGrade3 = (RelativeLayout) bindings[26];
        this.rlGrade3New = (RelativeLayout) bindings[100];
        this.rlGrade4 = (RelativeLayout) bindings[32];
        this.rlGrade4New = (RelativeLayout) bindings[106];
        this.rlGrade5 = (RelativeLayout) bindings[38];
        this.rlGrade5New = (RelativeLayout) bindings[112];
        this.rlGrade6 = (RelativeLayout) bindings[44];
        this.rlGrade6New = (RelativeLayout) bindings[118];
        this.rlGrade7 = (RelativeLayout) bindings[50];
        this.rlGrade7New = (RelativeLayout) bindings[124];
        this.rlGrade8 = (RelativeLayout) bindings[56];
        this.rlGrade8New = (RelativeLayout) bindings[130];
        this.rlGrade9 = (RelativeLayout) bindings[62];
        this.rlGrade9New = (RelativeLayout) bindings[136];
        this.swipelayout = (SwipeRefreshLayout) bindings[6];
        this.tvComic = (TextView) bindings[8];
        this.tvFan = (TextView) bindings[160];
        this.tvGrade1 = (TextView) bindings[15];
        this.tvGrade10 = (TextView) bindings[69];
        this.tvGrade10New = (TextView) bindings[143];
        this.tvGrade11 = (TextView) bindings[75];
        this.tvGrade11New = (TextView) bindings[149];
        this.tvGrade12 = (TextView) bindings[81];
        this.tvGrade12New = (TextView) bindings[155];
        this.tvGrade1New = (TextView) bindings[89];
        this.tvGrade2 = (TextView) bindings[21];
        this.tvGrade2New = (TextView) bindings[95];
        this.tvGrade3 = (TextView) bindings[27];
        this.tvGrade3New = (TextView) bindings[101];
        this.tvGrade4 = (TextView) bindings[33];
        this.tvGrade4New = (TextView) bindings[107];
        this.tvGrade5 = (TextView) bindings[39];
        this.tvGrade5New = (TextView) bindings[113];
        this.tvGrade6 = (TextView) bindings[45];
        this.tvGrade6New = (TextView) bindings[119];
        this.tvGrade7 = (TextView) bindings[51];
        this.tvGrade7New = (TextView) bindings[125];
        this.tvGrade8 = (TextView) bindings[57];
        this.tvGrade8New = (TextView) bindings[131];
        this.tvGrade9 = (TextView) bindings[63];
        this.tvGrade9New = (TextView) bindings[137];
        this.tvInviteActor = (TextView) bindings[200];
        this.tvNew = (TextView) bindings[82];
        this.tvSevenday = (TextView) bindings[156];
        this.tvStarlist = (TextView) bindings[193];
        this.tvUpdates = (TextView) bindings[197];
        // setRootTag links root to this binding. invalidateAll then sets the flags to 0x4 and
        // requests a pass. Because 0x4 & 0x6 is nonzero, that first pass applies whatever listener
        // is stored by then, which is null if setOnClick has not yet been called.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * These two overloads take a parent. This one fills in DataBindingUtil's default component.
     * Inflation goes through DataBindingUtil.inflate with the fragment_found layout, and
     * attachToRoot decides whether the new view is added to root. The result is cast to this type.
     */
    public static FragmentFoundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFoundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFoundBinding)DataBindingUtil.<FragmentFoundBinding>inflate(inflater, R.layout.fragment_found, root, attachToRoot, bindingComponent);
    }
    /**
     * These two overloads take no parent. The layout is inflated detached (null root, attachToRoot
     * false) and the view is then passed through bind, so the tag check there applies to it.
     */
    public static FragmentFoundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFoundBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_found, null, false), bindingComponent);
    }
    /**
     * Fills in DataBindingUtil's default component and defers to the checked overload below.
     */
    public static FragmentFoundBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFoundBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not equal the expected layout tag. That includes an
        // untagged view, for which the message ends in "null". Only a matching view reaches the
        // constructor, so a view from another layout cannot be cast into this class's fields.
        if (!"layout/fragment_found_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFoundBinding(bindingComponent, view);
    }
}
