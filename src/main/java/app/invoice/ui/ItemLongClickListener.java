/*
 * Handles a long press on a list row by casting the stored adapter according to mode and reporting
 * the pressed model to that adapter's callback. When the adapter is in selection mode, it also
 * toggles the row's selection. The toggle uses the position captured when the listener was built
 * and checks it against the adapter's current list. It then reports the new selection count and
 * redraws only that row.
 */
package app.invoice.ui;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Items;

import java.util.ArrayList;

public final class ItemLongClickListener implements View.OnLongClickListener {
   public final RecyclerView.Adapter adapter;
   public final Parcelable item;
   public final int mode;
   public final int position;
   public ItemLongClickListener(RecyclerView.Adapter adapter,Parcelable item,int position,int mode){
      this.mode=mode;
      this.adapter=adapter;
      this.item=item;
      this.position=position;
   }
   // Mode 0 serves the client list, any other mode the items list.
   @Override
   public final boolean onLongClick(View view){
      if(this.mode!=0){
         com.google.android.material.internal.j_2 adapter=(com.google.android.material.internal.j_2)this.adapter;
         ItemsActionListener listener = (ItemsActionListener) adapter.host;
         if(listener!=null)listener.onItemDelete((Items)this.item);
         if(adapter.selectionMode){
            int position=this.position;
            // A position captured before the list shrank fails this check, so setItemSelected
            // never receives an index outside the current rows.
            if(position>=0&&position<adapter.items.size()){
               ArrayList selectedPositions=(ArrayList)adapter.selection;
               // The new state is the inverse of whether the position is already selected, so a
               // second long press on the same row deselects it. The callback then gets the
               // selection size read after the toggle.
               adapter.setItemSelected(position,!selectedPositions.contains(position));
               listener=(ItemsActionListener)adapter.host;
               if(listener!=null)listener.onPositionChanged(selectedPositions.size());
               adapter.notifyItemChanged(position);
               return true;
            }
         }
      }else{
         ClientListAdapter adapter=(ClientListAdapter)this.adapter;
         ClientClickCallback listener = adapter.selectionListener;
         if(listener!=null)listener.onClientLongClick((Client)this.item);
         if(adapter.selectionMode){
            int position=this.position;
            if(position>=0&&position<adapter.clients.size()){
               ArrayList selectedPositions=adapter.selectedPositions;
               adapter.setItemSelected(position,!selectedPositions.contains(position));
               listener=adapter.selectionListener;
               if(listener!=null)listener.onPositionChanged(selectedPositions.size());
               adapter.notifyItemChanged(position);
               return true;
            }
         }
      }
      // Every path returns true, so the long press is always consumed.
      return true;
   }
}
