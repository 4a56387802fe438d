/*
 * Holds document view models and filters them down to the ones a touch lands near. A document
 * matches if its position is within a radius of the touch, or if the touch falls inside its marker
 * view's hit rectangle.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.view.View;

import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.utils.DistanceUtils;

import com.qozix.tileview.markers.MarkerLayout;

import java.util.ArrayList;
import java.util.HashMap;

class NearbyDocumentList extends ArrayList<BaseDocumentViewModelKt> {
	/**
	 * Two coordinate pairs are used: the real position for the distance test against radius, and
	 * the view coordinates, truncated to int, for the hit rectangle. The hit rectangle is read
	 * only when the distance test fails, and at that point every document needs a view in hashMap
	 * with MarkerLayout layout params.
	 */
	ArrayList<BaseDocumentViewModelKt> collectNear(HashMap<BaseDocumentViewModelKt, View> hashMap, float userRealPositionX, float userRealPositionY, float userCoordinateX, float userCoordinateY, int radius) {
		ArrayList<BaseDocumentViewModelKt> retList = new ArrayList<>();
		for (int i = 0; i < size(); i++) {
			BaseDocumentViewModelKt currentSelected = get(i);
			if (DistanceUtils.distanceBetween(userRealPositionX, userRealPositionY, currentSelected.getPositionX(), currentSelected.getPositionY()) <= radius
					|| ((MarkerLayout.LayoutParams) hashMap.get(currentSelected).getLayoutParams()).getHitRect().contains((int) userCoordinateX, (int) userCoordinateY)) {
				retList.add(currentSelected);
			}
		}
		return retList;
	}
}
