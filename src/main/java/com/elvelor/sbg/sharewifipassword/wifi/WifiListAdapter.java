/*
 * Fills list rows with each WifiNetwork's SSID, inflating a row only when no recycled view is
 * offered and keeping its TextView in a WifiListHolder tag for later reuse.
 */
package com.elvelor.sbg.sharewifipassword.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvelor.sbg.sharewifipassword.R;

import java.util.ArrayList;

public class WifiListAdapter extends ArrayAdapter {
    /**
     * The same list given to the superclass, indexed by row position.
     */
    private ArrayList items;

    public WifiListAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        WifiListHolder holder;
        if (convertView == null) {
            holder = new WifiListHolder();

            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.wifilist_row, parent, false);

            holder.ssidView = (TextView) view.findViewById(R.id.ssidTV);

            view.setTag(holder);
        }

        else {
            // Reused rows carry the holder attached when they were first inflated.
            holder = (WifiListHolder) convertView.getTag();
        }

        WifiNetwork network = (WifiNetwork) items.get(position);

        // A null entry leaves the recycled row's old text in place.
        if (network != null) {
            holder.ssidView.setText(network.getSsid());
        }

        return view;
    }
}
