/*
 * Fills password list rows from WifiPassword objects, showing the password, its publisher and its
 * last update date. A row is inflated only when the list has no recycled view to offer; the
 * TextViews found then are kept in a PasswordListHolder tag, so later reuse skips the lookups.
 */
package com.elvelor.sbg.sharewifipassword.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvelor.sbg.sharewifipassword.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PasswordListAdapter extends ArrayAdapter {
    /**
     * The same list handed to the superclass, so position indexes match the adapter's count.
     */
    private ArrayList items;

    public PasswordListAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        PasswordListHolder holder;
        if (convertView == null) {
            holder = new PasswordListHolder();

            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.passwordlist_row, parent, false);

            holder.passwordView = (TextView) view.findViewById(R.id.password);
            holder.lastUpdateView = (TextView) view.findViewById(R.id.lastUpdate);
            holder.publisherView = (TextView) view.findViewById(R.id.publisherTxt);

            view.setTag(holder);
        }

        else {
            // A recycled view always carries the holder set at creation, since this adapter is the
            // only one that tags these rows.
            holder = (PasswordListHolder) convertView.getTag();
        }

        WifiPassword password = (WifiPassword) items.get(position);

        // A null entry keeps whatever text the recycled row showed before.
        if (password != null) {
            holder.passwordView.setText(password.getPassword());
            // An empty publisher shows a generic placeholder instead of a blank line.
            if (password.getPublisher().isEmpty()) {
                holder.publisherView.setText("Someone in the world");
            }
            else {
                holder.publisherView.setText(password.getPublisher());
            }

            // Only the date is shown, as two-digit day, two-digit month and four-digit year
            // separated by slashes.
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            holder.lastUpdateView.setText(formatter.format(password.getLastUpdate().getTime()));

        }

        return view;
    }
}
