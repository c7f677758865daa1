/*
 * Stand-in for SectionedRecyclerViewAdapter 1.x: lays its sections one after another, each as its
 * header row then its items, with a header and an item view type per section.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Two types per section, header and item; the library reserves more per section, for footers
     * and loading or failed rows.
     */
    private static final int VIEW_TYPE_QTY = 2;

    private final List<Section> sections = new ArrayList<>();

    /**
     * Returns nothing here; the library's addSection returns a generated tag for the section.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                int type = section.hasHeader() && position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
                return index * VIEW_TYPE_QTY + type;
            }
            position -= total;
            index++;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / VIEW_TYPE_QTY);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER) {
            return section.getHeaderViewHolder(inflater.inflate(section.parameters.headerResourceId, parent, false));
        }
        return section.getItemViewHolder(inflater.inflate(section.parameters.itemResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the last section binds nothing here, where the library throws
        // IndexOutOfBoundsException.
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                if (section.hasHeader()) {
                    if (position == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    position--;
                }
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= total;
        }
    }
}
