/*
 * Turns a list of Chapter objects into an expandable chapter list whose rows show each chapter's
 * name and question count or progress. A first-level adapter (level 1) fills a child row of a
 * chapter that has children with a new nested ExpandableListView, driven by a second adapter at
 * level 2. getGroupView picks one of two row layouts by chapter type, and only leaf rows get a
 * click listener that opens the question screen. The four listener classes in this package read
 * the package-visible fields activity, chapters, mode and bookId, and they write currentChapter.
 * The view methods also overwrite currentChapter on every call, so it holds whichever chapter was
 * last bound or clicked.
 */
package com.valnetix.gwy.chapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetix.exam.ChapterActivity;
import com.valnetix.exam.R;
import com.valnetix.gwy.model.Chapter;
import com.valnetix.gwy.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends BaseExpandableListAdapter {
    /**
     * Picks which progress a leaf row shows: 0 uses the learned index and 2 uses the test index.
     * With any other value a leaf shows an empty count text, and the listeners start at question
     * 0.
     */
    int mode;
    ChapterActivity activity;
    List<Chapter> chapters;
    /**
     * Shared scratch value, overwritten by getGroupView, getChildView and every click listener, so
     * it is only meaningful right after one of them sets it.
     */
    Chapter currentChapter;
    int bookId;
    /**
     * Only level 1 turns the child rows of a chapter with children into nested lists; nested
     * adapters are built with level 2, so nesting stops after one step.
     */
    private int level;

    public ChapterAdapter(ChapterActivity activity,
                          List<Chapter> chapters, int level, int mode, int bookId) {
        this.activity = activity;
        this.chapters = chapters;
        this.level = level;
        this.mode = mode;
        this.bookId = bookId;
    }

    @Override
    public int getGroupCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as zero children; chapters is not null-checked here, which
        // relies on getGroupCount having returned 0 when it is null.
        return chapters.get(groupPosition).getChildren() == null ? 0 : chapters
                .get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are hash codes of the Chapter objects, and hasStableIds returns false, so the list
        // does not treat them as stable across data changes.
        return chapters.get(groupPosition).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getChildren().get(childPosition)
                .hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // chapter types 1 to 4 use the top-level group layout
        int type;
        // Only the group's own chapter type matters here: types 1 to 4 collapse to 1, the
        // top-level look, and every other type becomes 0.
        if ((type = chapters.get(groupPosition).getType()) == 1 || type == 2
                || type == 3 || type == 4) {
            type = 1;
        } else {
            type = 0;
        }
        currentChapter = chapters.get(groupPosition);
        String times = "";
        // The stored index is zero-based, so +1 makes it one-based; for example, learned index 4
        // of 20 questions gives "(5/20)". Non-leaf rows replace this text further down.
        if (mode == 0) {
            times = "(" + (currentChapter.getLearnedIndex() + 1) + "/"
                    + currentChapter.questionCount + ")";
        } else if (mode == 2) {
            times = "(" + (currentChapter.getTestIndex() + 1) + "/"
                    + currentChapter.questionCount + ")";
        }
        boolean isLeaf = false;
        GroupViewHolder holder;
        // The holder is created once per inflated view and kept as its tag. A recycled view keeps
        // the layout, text size and top connector it was first inflated with.
        if (convertView == null) {
            holder = new GroupViewHolder();
            if (type == 1) {
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.item_practice_chapters_group, null);
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.linearLayout_group);
                holder.expandIcon = (ImageView) convertView
                        .findViewById(R.id.img_item_practice_chapters_group_expand);
                holder.topView = convertView
                        .findViewById(R.id.img_item_practice_chapters_group_top);
                holder.bottomView = convertView
                        .findViewById(R.id.img_item_practice_chapters_group_bottom);
                holder.labelText = (TextView) convertView
                        .findViewById(R.id.txt_item_practice_chapters_group_label);
                holder.labelText.setTextSize(17);
                holder.timesText = (TextView) convertView
                        .findViewById(R.id.txt_item_practice_chapters_group_times);
                holder.editIcon = (ImageView) convertView
                        .findViewById(R.id.img_item_practice_chapters_group_edit);
                // The top connector is hidden on top-level rows and shown on deeper rows, so that
                // deeper rows visually join the row above.
                holder.topView.setVisibility(View.INVISIBLE);
            } else {
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.item_practice_chapters_group2, null);
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.linearLayout_group2);
                holder.expandIcon = (ImageView) convertView
                        .findViewById(R.id.img_item_practice_chapters_group_expand2);
                holder.topView = convertView
                        .findViewById(R.id.img_item_practice_chapters_group_top2);
                holder.bottomView = convertView
                        .findViewById(R.id.img_item_practice_chapters_group_bottom2);
                holder.labelText = (TextView) convertView
                        .findViewById(R.id.txt_item_practice_chapters_group_label2);
                holder.labelText.setTextSize(13);
                holder.timesText = (TextView) convertView
                        .findViewById(R.id.txt_item_practice_chapters_group_times2);
                holder.editIcon = (ImageView) convertView
                        .findViewById(R.id.img_item_practice_chapters_group_edit2);
                holder.topView.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Top-level groups and chapters with a children list show only the plain question count,
        // e.g. "(20)", and hide the edit icon. A leaf keeps its progress text and gets a row click
        // listener below.
        if (type == 1 || currentChapter.getChildren() != null) {
            times = "(" + currentChapter.questionCount + ")";
        } else {
            isLeaf = true;
        }
        holder.editIcon.setVisibility(isLeaf ? View.VISIBLE : View.INVISIBLE);
        holder.timesText.setText(times);

        // Top-level rows use the expand and collapse drawables, and other rows use the open and
        // close chapter drawables; the icon for a chapter without children is replaced below.
        if (type == 1 && isExpanded) {
            holder.expandIcon
                    .setImageResource(R.drawable.img_item_practice_chapters_group_expand);
        } else if (type == 1 && !isExpanded) {
            holder.expandIcon
                    .setImageResource(R.drawable.img_item_practice_chapters_group_collapse);
        }
        if (type != 1 && isExpanded) {
            holder.expandIcon.setImageResource(R.drawable.ic_close_chapter);
        } else if (type != 1 && !isExpanded) {
            holder.expandIcon.setImageResource(R.drawable.ic_open_chapter);
        }

        // The bottom connector is shown under any expanded row and under a deeper row that is not
        // the last group. For example, with 3 groups, a collapsed type-0 row at position 2 hides
        // it.
        if (isExpanded || (type != 1 && groupPosition != chapters.size() - 1)) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.INVISIBLE);
        }

        // This runs after the expand and collapse choice, so a chapter with a null or empty
        // children list always ends up with the gray circle.
        if (chapters.get(groupPosition).getChildren() == null
                || chapters.get(groupPosition).getChildren().size() == 0) {
            holder.expandIcon.setImageResource(R.drawable.ic_circle_gray);
        }

        holder.labelText.setText(chapters.get(groupPosition).getName());
        // The listener is attached to every row, but the edit icon is only visible on leaf rows.
        holder.editIcon.setOnClickListener(new GroupEditClickListener(this,
                groupPosition));

        // A row that is not a leaf opens nothing and leaves the tap to the list, which expands it.
        holder.layout.setOnClickListener(isLeaf ? new GroupClickListener(this,
                groupPosition) : null);
        // setOnClickListener(null) does not clear a clickable flag set by an earlier binding of
        // this recycled view. Without this call, a non-leaf row would swallow the tap and never
        // expand.
        holder.layout.setClickable(isLeaf);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // At level 1, any chapter with a children list gets a freshly built nested list;
        // convertView is ignored and a new view and adapter are made on every call.
        if (chapters.get(groupPosition).getChildren() != null && level == 1) {
            ExpandableListView expandableListView = createExpandableListView();
            convertView = expandableListView;
            List<Chapter> childChapters = new ArrayList<Chapter>();
            // getChildrenCount reports one row per child, but only row 0 carries the whole
            // children list as the nested groups. The other rows get an empty adapter, so the
            // children appear once.
            if (childPosition == 0) {
                childChapters = chapters.get(groupPosition).getChildren();
            }
            expandableListView.setAdapter(new ChapterAdapter(activity,
                    childChapters, 2, mode, bookId));
        } else {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.item_practice_chapters_group2, null);
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.linearLayout_group2);
                holder.expandIcon = (ImageView) convertView
                        .findViewById(R.id.img_item_practice_chapters_group_expand2);
                holder.topView = convertView
                        .findViewById(R.id.img_item_practice_chapters_group_top2);
                holder.bottomView = convertView
                        .findViewById(R.id.img_item_practice_chapters_group_bottom2);
                holder.labelText = (TextView) convertView
                        .findViewById(R.id.txt_item_practice_chapters_group_label2);
                holder.labelText.setTextSize(12);
                holder.timesText = (TextView) convertView
                        .findViewById(R.id.txt_item_practice_chapters_group_times2);
                holder.editIcon = (ImageView) convertView
                        .findViewById(R.id.img_item_practice_chapters_group_edit2);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            int type;
            // This type is the parent group's type, not the child's. It only decides the bottom
            // connector of the last child.
            if ((type = chapters.get(groupPosition).getType()) == 1 || type == 2
                    || type == 3 || type == 4) {
                type = 1;
            } else {
                type = 0;
            }

            currentChapter = chapters.get(groupPosition).getChildren()
                    .get(childPosition);
            String times = "";
            if (mode == 0) {
                times = "(" + (currentChapter.getLearnedIndex() + 1) + "/"
                        + currentChapter.questionCount + ")";
            } else if (mode == 2) {
                times = "(" + (currentChapter.getTestIndex() + 1) + "/"
                        + currentChapter.questionCount + ")";
            }

            // The bottom connector is hidden under the last child when its parent is the last
            // group or a top-level type, and shown otherwise. For example, the last child of a
            // type-0 group at position 1 of 3 keeps its connector.
            if (isLastChild
                    && childPosition == chapters.get(groupPosition)
                    .getChildren().size() - 1) {
                if (groupPosition == chapters.size() - 1 || type == 1) {
                    holder.bottomView.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.bottomView.setVisibility(View.VISIBLE);
            }

            holder.topView.setVisibility(View.VISIBLE);
            holder.expandIcon.setVisibility(View.VISIBLE);
            // Child rows always show the gray circle, because they are drawn as leaves that cannot
            // expand.
            holder.expandIcon.setImageResource(R.drawable.ic_circle_gray);
            holder.labelText.setText(currentChapter.getName());
            holder.timesText.setText(times);

            // The edit icon and the whole row both open the same question screen for this child.
            holder.editIcon.setOnClickListener(new ChildEditClickListener(
                    this, groupPosition, childPosition));
            holder.layout.setOnClickListener(new ChildClickListener(this,
                    groupPosition, childPosition));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds a full-width text row 64 px high, with the text vertically centered, left-aligned and
     * padded 36 px from the left edge.
     */
    public TextView createTextView(String text) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 64);
        TextView textView = new TextView(activity);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(36, 0, 0, 0);
        textView.setText(text);
        return textView;
    }

    /**
     * Builds the nested list used for a chapter's children, sized to wrap its content. Its divider
     * and built-in group indicator are removed because the row layouts draw their own connectors
     * and expand icons.
     */
    public ExpandableListView createExpandableListView() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        MyExpandableListView expandableListView = new MyExpandableListView(
                activity);
        expandableListView.setDivider(null);
        expandableListView.setCacheColorHint(activity.getResources().getColor(
                R.color.transparent));
        expandableListView.setGroupIndicator(null);
        expandableListView.setLayoutParams(lp);
        expandableListView.setPadding(0, 0, 0, 0);
        return expandableListView;
    }

    /**
     * Holds the view lookups for one group row; it is stored as the row view's tag so that
     * recycled views skip findViewById.
     */
    class GroupViewHolder {
        TextView labelText;
        TextView timesText;
        ImageView editIcon;
        ImageView expandIcon;
        LinearLayout layout;
        View topView;
        View bottomView;
    }

    /**
     * Same set of views as GroupViewHolder, cached for a plain child row built from the group2
     * layout.
     */
    class ChildViewHolder {
        TextView labelText;
        TextView timesText;
        ImageView editIcon;
        ImageView expandIcon;
        LinearLayout layout;
        View topView;
        View bottomView;
    }
}
