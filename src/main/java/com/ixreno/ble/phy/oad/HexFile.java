/*
 * Reads an Intel HEX file from assets or storage and cuts it into FlashPartitions, then acts as
 * the transfer cursor during the upload. Data records build up hex text until an extended-address
 * or end record closes the current partition. partitionPos starts at -1, so nextPartition2 must
 * run before nextBlock, which hands out one packet at a time. totalSize is the sum of partition
 * sizes and serves as the progress denominator.
 */
package com.ixreno.ble.phy.oad;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses an Intel HEX file into flash partitions.
 * Each partition is split into blocks of 16 packets of 20 bytes.
 */
final class HexFile 
{
	private final List partitions = new ArrayList();

	private int partitionPos = -1;

	private int totalSize;

	private HexFile(Context context, String filePath, boolean isAssetFile) throws IOException
	{
		parseHexFile(context, filePath, isAssetFile);
	}

	/**
	 * Notification values matched in OtaGattCallback. As bytes, -121, -123 and -125 are the 00 87,
	 * 00 85 and 00 83 that the nextBlock logs expect after a block, after a partition and after
	 * the whole file.
	 */
	static final byte[] RSP_START_OK = new byte[]{0,-127};

	static final byte[] RSP_PARTITION_DONE = new byte[]{0,-125};

	static final byte[] RSP_BLOCK_DONE = new byte[]{0,-124};

	static final byte[] RSP_NEXT_PARTITION = new byte[]{0,-123};

	static final byte[] RSP_RESEND = new byte[]{0,-121};

	final int getPartitionCount(){
		return partitions.size();
	}
	
	final int getTotalSize(){
		return totalSize;
	}

	/**
	 * Each partition starts after the previous one's size plus 16, minus that size mod 4. For
	 * example, a previous partition at 0 with size 4098 gives 0 + 4098 + 16 - 2 = 4112.
	 */
	private int computeFlashAddr(int index, int flashAddr){
		if(index>0){
			FlashPartition block = (FlashPartition) partitions.get(index-1);
			flashAddr = flashAddr + block.size + 16 - ((block.size)%4);
		}
		return flashAddr;
	}
	
	/**
	 * Returns null when context is null or when parsing throws, in which case the trace is
	 * printed. A path without a .hex or .hexe suffix throws InvalidParameterException instead.
	 */
	static HexFile create(Context context, String filePath, boolean isAssetFile)
	{
		HexFile se = null;
		
		if(context!=null){
			if(!filePath.endsWith(".hexe") && !filePath.endsWith(".hex")){
				throw new InvalidParameterException("PHY OAD file must be .hex or .hexe.");
			}
			try {
				se = new HexFile(context, filePath, isAssetFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return se;
	}

	private void parseHexFile(Context context, String filePath, boolean isAssetFile) throws IOException {

		InputStream file_hex = isAssetFile ? context.getAssets().open(filePath) : new FileInputStream(new File(filePath));

		BufferedReader br = new BufferedReader(new InputStreamReader(file_hex));

		StringBuffer hex_data = new StringBuffer();

		int flash_addr = 0;
		boolean header_flag = false;
		String addr = "";

		readLoop:
		while (true) {
			String line = br.readLine();
			if (line == null)
				break;

			line = line.trim();

			int RecordType = Integer.valueOf(line.substring(7, 9), 16);

			switch (RecordType) {
				case 0:
					int size = Integer.valueOf(line.substring(1, 3), 16);
					// Only the first data record after an address record adds its 16-bit offset.
					// After a type 4 line carrying 0001 and a data record at 1000, addr becomes
					// 00011000. Later records are appended in file order, and their offsets are
					// not used.
					if (header_flag == false) {
						header_flag = true;
						addr = addr + line.substring(3, 7);
					}
					hex_data.append(line.substring(9, 9 + size * 2));
					break;

				// An extended linear address record closes the pending partition if it holds data,
				// and keeps the upper 16 address bits for the next partition.
				case 4:
					if(hex_data.length()>0)
					{
						int block_index = partitions.size();
						flash_addr = computeFlashAddr(block_index, flash_addr);
						Log.i("HEXEFile", "extractData() - 111 partitionIndex=" + block_index + ", flash_addr=" + flash_addr);
						FlashPartition block = new FlashPartition(this, block_index, flash_addr, addr,
								hex_data.toString());
						partitions.add(block);
					}
					addr = line.substring(9, 13);
					header_flag = false;
					hex_data = new StringBuffer();
					break;
					
				// An end-of-file or start-address record closes the final partition, even if it
				// has no data, and stops reading.
				case 1:
				case 5:
				{
					int block_index = partitions.size();
					flash_addr = computeFlashAddr(block_index, flash_addr);
					Log.i("HEXEFile", "extractData() - 222 partitionIndex=" + block_index + ", flash_addr=" + flash_addr);
					FlashPartition block = new FlashPartition(this, block_index, flash_addr, addr, hex_data.toString());
					partitions.add(block);
				}
				// 最后一个分区已生成，停止解析
				break readLoop;
				
			default:
				break;
			}

		}

		for (FlashPartition block : (List<FlashPartition>) partitions) {
			totalSize += block.size;
		}
	}
	
	/**
	 * Returns the next packet of the current block. Once that block is used up, it returns null
	 * one time and moves to the next block, so sending pauses until the device answers. After the
	 * partition's last block it keeps returning null.
	 */
	final byte[] nextBlock(){
		byte[] block = null;
		
		if(partitionPos<partitions.size())
		{
			FlashPartition partition = (FlashPartition) partitions.get(partitionPos);
			
			if(partition.blockIndex<partition.blocks.size()){
				List items = (List) partition.blocks.get(partition.blockIndex);
				if(partition.itemIndex<items.size()){
					block = (byte[]) items.get(partition.itemIndex++);
				} else {
					if(partition.blockIndex<partition.blocks.size()-1){						
						Log.i("HEXEFile",  "next() - PHY OTA Parition-"+partition.hexFile.partitionPos+" block-"+partition.blockIndex+" 发送完毕，等待设备回复OTA response: 00 87");
					} else if(partition.hexFile.partitionPos<partition.hexFile.partitions.size()-1){
						Log.i("HEXEFile",  "next() - PHY OTA Parition-"+partition.hexFile.partitionPos+" 发送完毕，等待设备回复OTA response: 00 85");
					} else {
						Log.i("HEXEFile",  "next() - PHY OTA文件发送完毕，等待设备回复OTA response: 00 83");
					}
					
					partition.blockIndex++;
					partition.itemIndex = 0;
				}
			}else{
				Log.e("HEXEFile", "next() 222 - return null");
			}
		} else {
			Log.e("HEXEFile", "next() 111 - return null");
		}
		return block;
	}
	
	/**
	 * Moves to the next partition and returns it, or returns null past the end; the first call
	 * selects partition 0.
	 */
	final FlashPartition nextPartition2(){
		partitionPos++;
		Log.i("HEXEFile", "nextPartition() - mPartitionPos="+partitionPos);
		return (partitionPos < partitions.size()) ? (FlashPartition) partitions.get(partitionPos) : null;
	}
}
