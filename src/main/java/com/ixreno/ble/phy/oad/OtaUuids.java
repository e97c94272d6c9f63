/*
 * UUIDs of the OTA service and its command, notify and data characteristics, which beginOta looks
 * up and the callbacks compare against.
 */
package com.ixreno.ble.phy.oad;

import java.util.UUID;

final class OtaUuids
{
	static final UUID serviceUuid = UUID.fromString("5833ff01-9b8b-5191-6142-22a4536ef123");
	static final UUID cmdUuid = UUID.fromString("5833ff02-9b8b-5191-6142-22a4536ef123");
	static final UUID notifyUuid = UUID.fromString("5833ff03-9b8b-5191-6142-22a4536ef123");
	static final UUID dataUuid = UUID.fromString("5833ff04-9b8b-5191-6142-22a4536ef123");
}
