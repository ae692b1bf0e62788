package com.solvilin.client.data.firebase

/* What the Realtime Database holds under "pods", "pods_checkin" and "sites". */

class PodData

/**
 * Like PodData, this class declares no fields.
 */
class PodCheckinData

class PodSiteData
